// Stand-in for eyelib's EyelibAttachableData: the attachment type of SyncedBehaviorState.
package io.github.tt432.eyelib.bridge.capability.adapter;

import io.github.tt432.eyelib.behavior.SyncedBehaviorState;
import io.github.tt432.eyelib.util.dataattach.DataAttachmentType;
import io.github.tt432.eyelib.util.streamcodec.EyelibStreamCodecs;

public final class EyelibAttachableData {
    private static final DataAttachmentType<SyncedBehaviorState> SYNCED_BEHAVIOR_STATE = new DataAttachmentType<>(
            "eyelib:synced_behavior_state", () -> new SyncedBehaviorState(0, 1, 0),
            SyncedBehaviorState.CODEC, EyelibStreamCodecs.fromCodec(SyncedBehaviorState.CODEC));

    private EyelibAttachableData() {
    }

    public static DataAttachmentType<SyncedBehaviorState> syncedBehaviorState() {
        return SYNCED_BEHAVIOR_STATE;
    }
}
