// Stand-in for Minecraft's Fox: a red or snow fox.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * The type is fixed at construction in this stub, unlike Minecraft's fox, which keeps it in
 * synched entity data.
 */
public class Fox extends LivingEntity {
    private final Type type;

    public Fox(Level level, Type type) {
        super(EntityType.FOX, level);
        this.type = type;
    }

    public Type m_28554_() {
        return type;
    }

    public enum Type {
        RED, SNOW
    }
}
