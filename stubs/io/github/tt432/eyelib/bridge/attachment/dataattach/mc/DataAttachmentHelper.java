// Stand-in for eyelib's DataAttachmentHelper: reads and sets an entity's attached data on this side.
package io.github.tt432.eyelib.bridge.attachment.dataattach.mc;

import io.github.tt432.eyelib.util.dataattach.DataAttachmentType;
import net.minecraft.world.entity.Entity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class DataAttachmentHelper {
    private static final Map<Entity, Map<String, Object>> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    private DataAttachmentHelper() {
    }

    private static Map<String, Object> of(Entity entity) {
        return DATA.computeIfAbsent(entity, e -> new HashMap<>());
    }

    @SuppressWarnings("unchecked")
    public static <T> T getOrNull(DataAttachmentType<T> type, Entity entity) {
        return (T) of(entity).get(type.id());
    }

    @SuppressWarnings("unchecked")
    public static <T> T getOrCreate(DataAttachmentType<T> type, Entity entity) {
        return (T) of(entity).computeIfAbsent(type.id(), id -> type.defaultValue().get());
    }

    public static <T> void setLocal(DataAttachmentType<T> type, Entity entity, T value) {
        of(entity).put(type.id(), value);
    }
}
