/*
 * Intercepts player–entity interactions made with moe_dust at the highest event priority. It only
 * acts on living, non-player targets that TempVariantSetting reports as doki-managed and that are
 * not already doki. For those it runs MoeDustItem.moeify on the non-client side, and on both sides
 * it cancels the event with SUCCESS. All other cases return untouched, so the normal item
 * interaction path still runs.
 */
package io.github.tt432.dokimobs.item;

import io.github.tt432.dokimobs.TempVariantSetting;
import io.github.tt432.dokimobs.data.DokiData;
import io.github.tt432.dokimobs.data.EntityDokiData;
import io.github.tt432.eyelib.bridge.attachment.dataattach.mc.DataAttachmentHelper;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * moe_dust 交互拦截：对受 doki 管理的实体使用时在此完成转化，并阻止默认交互。
 */
public final class MoeDustInteraction {

    private MoeDustInteraction() {
    }

    @Mod.EventBusSubscriber
    public static final class Events {

        /**
         * The highest priority lets this cancel the interaction before lower-priority handlers or
         * the default entity interaction see it.
         */
        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void onEvent(PlayerInteractEvent.EntityInteract event) {
            ItemStack stack = event.getItemStack();
            if (!stack.m_150930_(DokimobsItems.MOE_DUST.get())) {
                return;
            }
            if (!(event.getTarget() instanceof LivingEntity target) || target instanceof Player) {
                return;
            }

            // 不受 doki 管理的实体：放行，交由默认交互处理（如 MoeDustItem 的 interactLivingEntity）
            if (!TempVariantSetting.isDokiManaged(target)) {
                return;
            }

            // 已是 doki：不处理
            EntityDokiData data = DataAttachmentHelper.getOrNull(DokiData.DOKI.get(), target);
            // A missing attachment counts as not doki and falls through to conversion.
            if (data != null && data.doki()) {
                return;
            }

            // Conversion runs only where m_5776_ is false, so the item is consumed and the effect
            // queued once; the cancellation below runs on both sides to keep them in agreement.
            if (!event.getLevel().m_5776_()) {
                MoeDustItem.moeify(stack, event.getEntity(), target);
            }
            // 两端都取消默认交互，并返回 SUCCESS
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
        }
    }
}
