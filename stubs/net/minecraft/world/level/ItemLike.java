// Stand-in for Minecraft's ItemLike: anything that stands for an item.
package net.minecraft.world.level;

public interface ItemLike {
}
