// Stand-in for eyelib's DataAttachmentTypeRegistry: registered attachment types, each created once on first use.
package io.github.tt432.eyelib.bridge.attachment.dataattach.mc.adapter;

import io.github.tt432.eyelib.util.dataattach.DataAttachmentType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public final class DataAttachmentTypeRegistry {
    public static final DataAttachmentTypeRegistry DATA_ATTACHMENTS = new DataAttachmentTypeRegistry();

    private final Map<String, DataAttachmentType<?>> types = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> Supplier<DataAttachmentType<T>> register(String name, Supplier<DataAttachmentType<T>> factory) {
        return () -> (DataAttachmentType<T>) types.computeIfAbsent(name, key -> factory.get());
    }
}
