// Stand-in for Minecraft's Player: abilities, and using the main-hand item on an entity as the game does.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Abilities m_150110_() {
        return abilities;
    }

    /** Posts EntityInteract; unless a listener cancels it, the item's own use on a living target runs. */
    public InteractionResult interactOn(Entity target) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, InteractionHand.MAIN_HAND, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack stack = m_21205_();
        if (stack.m_41720_() != null && target instanceof LivingEntity living) {
            return stack.m_41720_().m_6880_(stack, this, living, InteractionHand.MAIN_HAND);
        }
        return InteractionResult.PASS;
    }
}
