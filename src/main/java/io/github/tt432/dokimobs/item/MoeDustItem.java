/*
 * Defines the moe_dust item, whose entity-use hook turns a non-player living target into a doki.
 * The hook does this by setting the flag in its EntityDokiData attachment. moeify is shared with
 * MoeDustInteraction: it sets the flag, queues the MoeDustEffect spiral when a ServerLevel is
 * available, and consumes one item unless the player's ability flag f_35937_ is set.
 */
package io.github.tt432.dokimobs.item;

import io.github.tt432.dokimobs.data.DokiData;
import io.github.tt432.dokimobs.data.EntityDokiData;
import io.github.tt432.eyelib.bridge.attachment.dataattach.mc.DataAttachmentHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * moe_dust：手持粉末对生物使用，把它变成 doki。
 * <p>
 * 转化状态存于 {@link EntityDokiData} 附件，玩家与已是 doki 的实体不受影响。
 */
public class MoeDustItem extends Item {

    public MoeDustItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // On the side where m_5776_ is true, the hook answers SUCCESS without changing anything;
        // the real work happens on the other side.
        if (player.m_9236_().m_5776_()) {
            return InteractionResult.SUCCESS;
        }
        if (target instanceof Player) {
            return InteractionResult.PASS;
        }

        EntityDokiData data = DataAttachmentHelper.getOrNull(DokiData.DOKI.get(), target);
        // A missing attachment is treated the same as doki == false, so a fresh mob is converted
        // on first use.
        if (data == null || !data.doki()) {
            moeify(stack, player, target);
            return InteractionResult.SUCCESS;
        }

        // Targets that are already doki return PASS and leave the stack unchanged.
        return InteractionResult.PASS;
    }

    public static void moeify(ItemStack stack, Player player, LivingEntity target) {
        EntityDokiData.setDoki(target, true);

        // The particle effect needs a ServerLevel; in any other level the flag is still set and
        // the item still consumed.
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            MoeDustEffect.play(serverLevel, target);
        }

        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
    }
}
