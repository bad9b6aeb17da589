// Stand-in for eyelib's BindDiagnosticsMode: how the binder reports.
package io.github.tt432.eyelib.molang.compiler.binding;

public enum BindDiagnosticsMode { NORMAL }
