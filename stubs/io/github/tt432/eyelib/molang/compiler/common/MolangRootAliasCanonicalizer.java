// Stand-in for eyelib's MolangRootAliasCanonicalizer: expands the root aliases q/v/t/c.
package io.github.tt432.eyelib.molang.compiler.common;

public final class MolangRootAliasCanonicalizer {
    public static String canonicalizeQualifiedNameRoot(String name) {
        int dot = name.indexOf('.');
        String root = dot == -1 ? name : name.substring(0, dot);
        String full = switch (root) {
            case "q" -> "query";
            case "v" -> "variable";
            case "t" -> "temp";
            case "c" -> "context";
            default -> root;
        };
        return full + name.substring(root.length());
    }
}
