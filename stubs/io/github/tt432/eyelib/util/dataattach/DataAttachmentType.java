// Stand-in for eyelib's DataAttachmentType: a kind of per-entity data, with its default and codecs.
package io.github.tt432.eyelib.util.dataattach;

import com.mojang.serialization.Codec;
import io.github.tt432.eyelib.util.streamcodec.StreamCodec;

import java.util.function.Supplier;

public record DataAttachmentType<T>(String id, Supplier<T> defaultValue, Codec<T> codec, StreamCodec<T> streamCodec) {
}
