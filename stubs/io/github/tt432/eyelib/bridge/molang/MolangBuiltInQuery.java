// Stand-in for eyelib's MolangBuiltInQuery: common Bedrock queries read from the host entity.
package io.github.tt432.eyelib.bridge.molang;

import io.github.tt432.eyelib.molang.MolangScope;
import io.github.tt432.eyelib.molang.mapping.api.HostRole;
import io.github.tt432.eyelib.molang.mapping.api.MolangFunction;

import net.minecraft.world.entity.Entity;

public final class MolangBuiltInQuery {
    private static final HostRole<Entity> ENTITY = HostRole.of("Entity", Entity.class);

    // Seconds lived; 0 for a non-entity host.
    @MolangFunction("life_time")
    public static float life_time(MolangScope scope) {
        return scope.getHostContext().get(ENTITY).map(e -> e.f_19797_ / 20F).orElse(0F);
    }

    @MolangFunction("is_alive")
    public static float is_alive(MolangScope scope) {
        return scope.getHostContext().get(ENTITY).map(e -> e.m_213877_() ? 0F : 1F).orElse(0F);
    }
}
