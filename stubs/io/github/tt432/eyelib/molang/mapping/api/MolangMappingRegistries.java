// Stand-in for eyelib's MolangMappingRegistries: holds the installed mapping tree.
package io.github.tt432.eyelib.molang.mapping.api;

import java.util.List;
import java.util.function.Supplier;

public final class MolangMappingRegistries {
    private static volatile MolangMappingTree tree = new MolangMappingTree(List.of());

    public static void setupMappingTree(Supplier<List<MolangMappingDiscovery.MolangMappingClassEntry>> entries) {
        tree = new MolangMappingTree(entries.get());
    }

    public static MolangMappingTree mappingTree() {
        return tree;
    }
}
