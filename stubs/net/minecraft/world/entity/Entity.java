// Stand-in for Minecraft's Entity: type, level, id, position (the origin), tick count, name and random source.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

import java.util.concurrent.atomic.AtomicInteger;

public class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;
    private final Level level;
    private final int id = NEXT_ID.incrementAndGet();
    private final RandomSource random = RandomSource.create();
    private Component customName;
    private boolean removed;
    public int f_19797_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public int m_19879_() {
        return id;
    }

    public boolean m_213877_() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    public float m_20206_() {
        return 1.0F;
    }

    /**
     * Fixed at 0 here, as are the two getters below it, unlike Minecraft, where these coordinates
     * follow the entity as it moves.
     */
    public double m_20185_() {
        return 0;
    }

    public double m_20186_() {
        return 0;
    }

    public double m_20189_() {
        return 0;
    }

    public void setCustomName(Component name) {
        customName = name;
    }

    public boolean m_8077_() {
        return customName != null;
    }

    public Component m_7755_() {
        if (customName != null) return customName;
        return Component.m_237115_("entity." + BuiltInRegistries.f_256780_.m_7981_(type).toString().replace(':', '.'));
    }

    public void tick() {
        f_19797_++;
    }
}
