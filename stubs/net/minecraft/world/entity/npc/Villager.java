// Stand-in for Minecraft's Villager: a villager with a type and a profession.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Villager extends LivingEntity implements VillagerDataHolder {
    private VillagerData data;

    public Villager(Level level, VillagerData data) {
        super(EntityType.VILLAGER, level);
        this.data = data;
    }

    @Override
    public VillagerData m_7141_() {
        return data;
    }

    public void setVillagerData(VillagerData data) {
        this.data = data;
    }
}
