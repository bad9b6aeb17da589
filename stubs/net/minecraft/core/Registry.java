// Stand-in for Minecraft's Registry: gives each registered value its id.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

import java.util.IdentityHashMap;
import java.util.Map;

public class Registry<T> {
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

    public <V extends T> V register(String id, V value) {
        ids.put(value, new ResourceLocation(id));
        return value;
    }

    public ResourceLocation m_7981_(T value) {
        return ids.get(value);
    }
}
