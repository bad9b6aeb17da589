// Stand-in for eyelib's client MolangQuery: render-time queries.
package io.github.tt432.eyelib.client.molang;

import io.github.tt432.eyelib.molang.MolangScope;
import io.github.tt432.eyelib.molang.mapping.api.MolangFunction;

public final class MolangQuery {
    // The frame's partial tick, which the renderer puts in variable.partial_tick.
    @MolangFunction("frame_alpha")
    public static float frame_alpha(MolangScope scope) {
        return scope.get("variable.partial_tick").asFloat();
    }
}
