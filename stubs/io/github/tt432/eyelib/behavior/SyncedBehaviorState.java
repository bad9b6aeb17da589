// Stand-in for eyelib's SyncedBehaviorState: the variant, scale and mark variant synced to clients.
package io.github.tt432.eyelib.behavior;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record SyncedBehaviorState(int variant, float scale, int markVariant) {
    public static final Codec<SyncedBehaviorState> CODEC = RecordCodecBuilder.create(ins -> ins.group(
            Codec.INT.fieldOf("variant").forGetter(SyncedBehaviorState::variant),
            Codec.FLOAT.fieldOf("scale").forGetter(SyncedBehaviorState::scale),
            Codec.INT.fieldOf("mark_variant").forGetter(SyncedBehaviorState::markVariant)
    ).apply(ins, SyncedBehaviorState::new));
}
