// Stand-in for Minecraft's Level: a client or server side world that keeps its entities by id.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import java.util.HashMap;
import java.util.Map;

public class Level {
    private final boolean clientSide;
    private final Map<Integer, Entity> entities = new HashMap<>();

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public Entity m_6815_(int id) {
        return entities.get(id);
    }

    /** Posts EntityJoinLevelEvent and, unless a listener cancels it, keeps the entity. */
    public boolean addFreshEntity(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.put(entity.m_19879_(), entity);
        return true;
    }
}
