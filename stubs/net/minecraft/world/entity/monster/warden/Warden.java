// Stand-in for Minecraft's Warden: its anger level and its sonic boom animation.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Warden extends LivingEntity {
    public final AnimationState f_219314_ = new AnimationState();
    /**
     * This stub keeps one anger value, whereas the game's warden tracks anger per suspect entity.
     */
    private int anger;

    public Warden(Level level) {
        super(EntityType.WARDEN, level);
    }

    public int m_219464_() {
        return anger;
    }

    public void setAnger(int anger) {
        this.anger = Math.max(0, Math.min(150, anger));
    }
}
