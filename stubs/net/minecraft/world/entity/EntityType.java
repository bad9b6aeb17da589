// Stand-in for Minecraft's EntityType: the entity types the mod and the host use, registered under their ids.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;

public final class EntityType<T extends Entity> {
    public static final EntityType<?> BLAZE = register("blaze"), PIG = register("pig"), WOLF = register("wolf"),
            ZOMBIE = register("zombie"), CHICKEN = register("chicken"), FOX = register("fox"), SHEEP = register("sheep"),
            LLAMA = register("llama"), TRADER_LLAMA = register("trader_llama"), WARDEN = register("warden"),
            VILLAGER = register("villager"), PLAYER = register("player");

    private static EntityType<?> register(String name) {
        return BuiltInRegistries.f_256780_.register("minecraft:" + name, new EntityType<>());
    }
}
