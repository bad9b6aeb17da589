// Stand-in for eyelib's RenderData: per-entity render settings; here only the built-in render system flag.
package io.github.tt432.eyelib.capability;

import net.minecraft.world.entity.Entity;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class RenderData {
    private static final Map<Entity, RenderData> COMPONENTS = Collections.synchronizedMap(new WeakHashMap<>());

    private boolean useBuiltInRenderSystem;

    public static RenderData getComponent(Entity entity) {
        return COMPONENTS.computeIfAbsent(entity, e -> new RenderData());
    }

    public boolean isUseBuiltInRenderSystem() {
        return useBuiltInRenderSystem;
    }

    public void setUseBuiltInRenderSystem(boolean useBuiltInRenderSystem) {
        this.useBuiltInRenderSystem = useBuiltInRenderSystem;
    }
}
