// Stand-in for eyelib's BindDiagnostic: one finding of the binder.
package io.github.tt432.eyelib.molang.compiler.binding;

public record BindDiagnostic(Severity severity, String code, String message) {
    public enum Severity { ERROR }
}
