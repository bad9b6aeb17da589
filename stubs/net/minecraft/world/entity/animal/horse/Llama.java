// Stand-in for Minecraft's Llama: a llama with one of the four coat variants.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Llama extends LivingEntity {
    /**
     * The variant is fixed at construction here, whereas the game's llama keeps it in synched
     * entity data.
     */
    private final Variant variant;

    public Llama(Level level, Variant variant) {
        this(EntityType.LLAMA, level, variant);
    }

    protected Llama(EntityType<?> type, Level level, Variant variant) {
        super(type, level);
        this.variant = variant;
    }

    public Variant m_28554_() {
        return variant;
    }

    public enum Variant {
        CREAMY, WHITE, BROWN, GRAY;

        public int m_262452_() {
            return ordinal();
        }
    }
}
