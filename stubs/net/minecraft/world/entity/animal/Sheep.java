// Stand-in for Minecraft's Sheep: a sheep with a wool colour.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

/**
 * Takes only a level and fixes the type to SHEEP, whereas Minecraft's Sheep constructor also takes
 * the type.
 */
public class Sheep extends LivingEntity {
    private DyeColor color = DyeColor.WHITE;

    public Sheep(Level level) {
        super(EntityType.SHEEP, level);
    }

    public DyeColor m_29874_() {
        return color;
    }

    public void setColor(DyeColor color) {
        this.color = color;
    }
}
