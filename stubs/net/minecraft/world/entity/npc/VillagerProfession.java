// Stand-in for Minecraft's VillagerProfession: some professions, registered under their minecraft: ids.
package net.minecraft.world.entity.npc;

import net.minecraft.core.registries.BuiltInRegistries;

public final class VillagerProfession {
    public static final VillagerProfession FARMER = register("farmer"),
            LIBRARIAN = register("librarian"), NITWIT = register("nitwit");

    private static VillagerProfession register(String name) {
        return BuiltInRegistries.f_256735_.register("minecraft:" + name, new VillagerProfession());
    }
}
