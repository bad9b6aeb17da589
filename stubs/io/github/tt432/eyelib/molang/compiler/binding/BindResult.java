// Stand-in for eyelib's BindResult: the binder's diagnostics.
package io.github.tt432.eyelib.molang.compiler.binding;

import java.util.List;

public record BindResult(List<BindDiagnostic> diagnostics) {
}
