// Stand-in for Minecraft's VillagerType: some biome types, registered under their minecraft: ids.
package net.minecraft.world.entity.npc;

import net.minecraft.core.registries.BuiltInRegistries;

public final class VillagerType {
    public static final VillagerType PLAINS = register("plains"), DESERT = register("desert"),
            SNOW = register("snow");

    private static VillagerType register(String name) {
        return BuiltInRegistries.f_256934_.register("minecraft:" + name, new VillagerType());
    }
}
