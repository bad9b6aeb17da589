// Stand-in for Minecraft's VillagerDataHolder: anything that has villager data.
package net.minecraft.world.entity.npc;

public interface VillagerDataHolder {
    VillagerData m_7141_();
}
