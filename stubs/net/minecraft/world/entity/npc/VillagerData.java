// Stand-in for Minecraft's VillagerData: a villager's type and profession.
package net.minecraft.world.entity.npc;

public record VillagerData(VillagerType type, VillagerProfession profession) {
    public VillagerProfession m_35571_() {
        return profession;
    }

    public VillagerType m_35560_() {
        return type;
    }
}
