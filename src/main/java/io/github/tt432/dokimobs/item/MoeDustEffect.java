/*
 * Plays a purely visual two-second particle spiral around a living entity on the server. play
 * queues a Spiral in a shared static list, and the server-tick END handler advances every queued
 * spiral once per tick. Each spiral sends particles each tick and is dropped from the list when it
 * reports it is finished. Four hot-pink arms wind upward and inward, a light-pink ring turns the
 * opposite way, hearts appear every eight ticks, and a final burst of hearts ends the effect.
 */
package io.github.tt432.dokimobs.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * moe_dust 的转化特效：目标身侧升起螺旋粉色粒子流，末端绽开一簇爱心。
 * <p>
 * 只负责 2 秒的视觉效果，不影响任何状态；服务端每 tick 推进并发送粒子。
 */
public final class MoeDustEffect {

    /**
     * Measured in server ticks; the Spiral ages 0 through 39 draw, and the call after that ends
     * the effect.
     */
    private static final int DURATION = 40; // 2 秒
    private static final int ARMS = 4; // 四条螺旋臂，间隔 90°

    private static final ParticleOptions HOT_PINK = new DustParticleOptions(new Vector3f(1.0f, 0.435f, 0.722f), 1.1f);
    private static final ParticleOptions LIGHT_PINK = new DustParticleOptions(new Vector3f(1.0f, 0.761f, 0.886f), 1.7f);

    /**
     * Shared by every level and touched only from the server tick handler and play; entries leave
     * it when their tick returns false.
     */
    private static final List<Spiral> ACTIVE = new ArrayList<>();

    private MoeDustEffect() {
    }

    public static void play(ServerLevel level, LivingEntity entity) {
        ACTIVE.add(new Spiral(level, entity));
    }

    private static void tickAll() {
        if (ACTIVE.isEmpty()) {
            return;
        }
        // Ticks each spiral and removes those that report they are done, all in one pass.
        ACTIVE.removeIf(spiral -> !spiral.tick());
    }

    private static final class Spiral {

        private final ServerLevel level;
        private final LivingEntity entity;
        private int age;

        private Spiral(ServerLevel level, LivingEntity entity) {
            this.level = level;
            this.entity = entity;
        }

        /** @return true 继续追踪，false 特效结束 */
        private boolean tick() {
            // Tracking ends early if the entity fails the first check, or if it now reports a
            // level other than the one captured at play time.
            if (!this.entity.m_213877_() && this.entity.m_9236_() == this.level) {
                // Post-increment: the first call draws with t = 0, and the call that sees t = 40
                // ends the effect without drawing.
                int t = this.age++;
                if (t >= DURATION) {
                    return false;
                }

                float progress = t / (float) DURATION;
                double height = this.entity.m_20206_();
                // The radius shrinks linearly, from 1.15 at t = 0 to 1.15 - 0.85 * 0.975 ≈ 0.32 at
                // t = 39.
                double radius = 1.15 - 0.85 * progress; // 渐渐收拢
                // The arm centre climbs from 10% to about 88% of the entity's height as progress
                // goes from 0 to 0.975.
                double centerY = this.entity.m_20186_() + height * (0.1 + 0.8 * progress);
                double spin = t * 0.55;

                for (int i = 0; i < ARMS; i++) {
                    // The arms sit π/2 apart and all turn 0.55 rad per tick.
                    double angle = spin + i * (Math.PI / 2.0);
                    double x = this.entity.m_20185_() + Math.cos(angle) * radius;
                    double z = this.entity.m_20189_() + Math.sin(angle) * radius;
                    // Adds a vertical wobble of ±0.12 at twice the angular frequency, so each arm
                    // ripples as it turns.
                    double y = centerY + 0.12 * Math.sin(angle * 2.0 + t * 0.3);
                    this.level.m_8767_(HOT_PINK, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
                }

                // 外缘一圈淡粉粒子反向旋转
                if ((t & 1) == 0) {
                    double angle = -t * 0.4;
                    double outer = radius + 0.35;
                    this.level.m_8767_(LIGHT_PINK,
                            this.entity.m_20185_() + Math.cos(angle) * outer,
                            this.entity.m_20186_() + height * 0.5,
                            this.entity.m_20189_() + Math.sin(angle) * outer,
                            1, 0.0, 0.0, 0.0, 0.0);
                }

                // 间歇爱心
                if (t % 8 == 0) {
                    double angle = t * 1.7;
                    this.level.m_8767_(ParticleTypes.f_123750_,
                            this.entity.m_20185_() + Math.cos(angle) * radius * 0.9,
                            this.entity.m_20186_() + height + 0.15,
                            this.entity.m_20189_() + Math.sin(angle) * radius * 0.9,
                            1, 0.05, 0.05, 0.05, 0.0);
                }

                // 绽放：身侧一簇爱心
                if (t == DURATION - 1) {
                    this.level.m_8767_(ParticleTypes.f_123750_,
                            this.entity.m_20185_(), this.entity.m_20186_() + height * 0.75, this.entity.m_20189_(),
                            12, 0.45, height * 0.35, 0.45, 0.02);
                }
                return true;
            }
            return false;
        }
    }

    @Mod.EventBusSubscriber
    public static final class Events {

        @SubscribeEvent
        public static void onServerTick(TickEvent.ServerTickEvent event) {
            // Filtering on the END phase makes the spirals advance exactly once per server tick
            // rather than twice.
            if (event.phase == TickEvent.Phase.END) {
                tickAll();
            }
        }
    }
}
