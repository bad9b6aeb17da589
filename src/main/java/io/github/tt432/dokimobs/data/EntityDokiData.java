/*
 * Stores one boolean flag per entity, serialized under "doki", with a stream codec derived from
 * that codec. When a non-player living entity joins a level whose m_5776_() is false, rollIfAbsent
 * keeps any stored flag. Otherwise it rolls one against the configured spawn chance and passes it
 * to setDoki, which stores the flag locally and syncs it. TempVariantSetting reads this flag on
 * the client to pick the render path.
 */
package io.github.tt432.dokimobs.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.github.tt432.dokimobs.config.DokimobsConfig;
import io.github.tt432.eyelib.bridge.attachment.dataattach.mc.DataAttachmentHelper;
import io.github.tt432.eyelib.bridge.attachment.network.adapter.DataAttachmentSyncRuntime;
import io.github.tt432.eyelib.util.streamcodec.EyelibStreamCodecs;
import io.github.tt432.eyelib.util.streamcodec.StreamCodec;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public record EntityDokiData(boolean doki) {
    public static final Codec<EntityDokiData> CODEC = RecordCodecBuilder.create(ins -> ins.group(
            Codec.BOOL.fieldOf("doki").forGetter(EntityDokiData::doki)
    ).apply(ins, EntityDokiData::new));
    public static final StreamCodec<EntityDokiData> STREAM_CODEC = EyelibStreamCodecs.fromCodec(CODEC);

    @Mod.EventBusSubscriber
    public static final class Events {
        @SubscribeEvent
        public static void onEvent(EntityJoinLevelEvent event) {
            if (event.getLevel().m_5776_()) return;
            Entity entity = event.getEntity();
            if (entity instanceof LivingEntity && !(entity instanceof Player)) {
                EntityDokiData.rollIfAbsent(entity);
            }
        }
    }

    public static EntityDokiData rollIfAbsent(Entity entity) {
        EntityDokiData existing = DataAttachmentHelper.getOrNull(DokiData.DOKI.get(), entity);
        if (existing != null) return existing;

        // Math.random() gives a value in [0, 1), so a spawnChance of 0.25 gives true about a
        // quarter of the time. A chance of 0 never gives true, and a chance of 1 or more always
        // does.
        EntityDokiData rolled = new EntityDokiData(Math.random() < DokimobsConfig.CONFIG.spawnChance.get());
        setDoki(entity, rolled.doki());
        return rolled;
    }

    /**
     * Unlike syncVariantIfChanged, this always stores and syncs, even when the flag is unchanged,
     * so direct callers can overwrite a rolled value.
     */
    public static void setDoki(Entity entity, boolean doki) {
        EntityDokiData data = new EntityDokiData(doki);
        DataAttachmentHelper.setLocal(DokiData.DOKI.get(), entity, data);
        DataAttachmentSyncRuntime.syncTrackedAndSelf(DokiData.DOKI.get(), entity, data);
    }
}
