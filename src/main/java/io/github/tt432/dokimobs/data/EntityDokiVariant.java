/*
 * Pairs a variant index with a mark index, serialized as "variant" and "mark_variant".
 * TempVariantSetting keeps rolled zombie, fox and chicken variants here and reuses them when those
 * entities join a level again.
 */
package io.github.tt432.dokimobs.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.github.tt432.eyelib.util.streamcodec.EyelibStreamCodecs;
import io.github.tt432.eyelib.util.streamcodec.StreamCodec;

public record EntityDokiVariant(int variant, int markVariant) {
    public static final Codec<EntityDokiVariant> CODEC = RecordCodecBuilder.create(ins -> ins.group(
            Codec.INT.fieldOf("variant").forGetter(EntityDokiVariant::variant),
            Codec.INT.fieldOf("mark_variant").forGetter(EntityDokiVariant::markVariant)
    ).apply(ins, EntityDokiVariant::new));
    public static final StreamCodec<EntityDokiVariant> STREAM_CODEC = EyelibStreamCodecs.fromCodec(CODEC);
}
