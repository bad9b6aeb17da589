// Stand-in for eyelib's MolangMappingDiscovery: the entry naming a class to map.
package io.github.tt432.eyelib.molang.mapping.api;

public final class MolangMappingDiscovery {
    // flag true: every public static member under its own name; false: @MolangFunction methods under their value.
    public record MolangMappingClassEntry(String namespace, Class<?> clazz, boolean flag) {}
}
