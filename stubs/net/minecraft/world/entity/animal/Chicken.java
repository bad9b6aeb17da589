// Stand-in for Minecraft's Chicken.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Takes only a level and fixes the type to CHICKEN, whereas Minecraft's Chicken constructor also
 * takes the entity type.
 */
public class Chicken extends LivingEntity {
    public Chicken(Level level) {
        super(EntityType.CHICKEN, level);
    }
}
