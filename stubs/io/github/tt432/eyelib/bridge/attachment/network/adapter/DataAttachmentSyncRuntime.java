// Stand-in for eyelib's DataAttachmentSyncRuntime: encodes an attachment for the entity's trackers and keeps what was sent.
package io.github.tt432.eyelib.bridge.attachment.network.adapter;

import io.github.tt432.eyelib.util.dataattach.DataAttachmentType;
import net.minecraft.world.entity.Entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DataAttachmentSyncRuntime {
    public record Sent(String typeId, int entityId, byte[] bytes) {
    }

    public static final List<Sent> SENT = new CopyOnWriteArrayList<>();

    private DataAttachmentSyncRuntime() {
    }

    public static <T> void syncTrackedAndSelf(DataAttachmentType<T> type, Entity entity, T value) {
        SENT.add(new Sent(type.id(), entity.m_19879_(), type.streamCodec().encode(value)));
    }
}
