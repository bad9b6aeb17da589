/*
 * Registers two entity attachment types in the eyelib registry: "doki_data", which defaults to
 * doki false, and "doki_variant", which defaults to (0, 0). Each type carries its record's codec
 * and stream codec.
 */
package io.github.tt432.dokimobs.data;

import io.github.tt432.eyelib.bridge.attachment.dataattach.mc.adapter.DataAttachmentTypeRegistry;
import io.github.tt432.eyelib.util.dataattach.DataAttachmentType;

import java.util.function.Supplier;

public class DokiData {
    public static final Supplier<DataAttachmentType<EntityDokiData>> DOKI = DataAttachmentTypeRegistry.DATA_ATTACHMENTS.register(
            "doki_data",
            () -> new DataAttachmentType<>("eyelib:doki_data", () -> new EntityDokiData(false), EntityDokiData.CODEC, EntityDokiData.STREAM_CODEC)
    );
    public static final Supplier<DataAttachmentType<EntityDokiVariant>> VARIANT = DataAttachmentTypeRegistry.DATA_ATTACHMENTS.register(
            "doki_variant",
            () -> new DataAttachmentType<>("eyelib:doki_variant", () -> new EntityDokiVariant(0, 0), EntityDokiVariant.CODEC, EntityDokiVariant.STREAM_CODEC)
    );

    private DokiData() {
    }

    /**
     * The body is empty; calling it loads the class, and loading runs the static registrations
     * above.
     */
    public static void init() {
    }
}
