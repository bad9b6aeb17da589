// Stand-in for Minecraft's AnimationState: once started, counts the milliseconds played from entity ticks.
package net.minecraft.world.entity;

public class AnimationState {
    private long lastTime = Long.MAX_VALUE;
    private long accumulatedTime;

    public void start(int tick) {
        lastTime = tick * 50L;
        accumulatedTime = 0;
    }

    public boolean m_216984_() {
        return lastTime != Long.MAX_VALUE;
    }

    public void m_216974_(float ticks, float speed) {
        if (!m_216984_()) return;
        long now = (long) (ticks * 50.0F);
        accumulatedTime += (long) ((now - lastTime) * speed);
        lastTime = now;
    }

    public long m_216981_() {
        return accumulatedTime;
    }
}
