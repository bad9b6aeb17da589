/*
 * Exposes extra Molang functions under the query namespace, each reading the entity bound to the
 * scope's host context through a typed HostRole lookup. When the host is not of the required type,
 * each function returns a fixed fallback. Three functions give the sheep wool colour channels,
 * which share one helper. For a sheep named "jeb_", that helper blends between successive dye
 * colours every 25 ticks using partial_tick. Other sheep use the dye colour, with white given a
 * fixed grey-white. The remaining functions report a crossbow in the main hand, the Warden's anger
 * value, whether the Warden's sonic-boom animation is within 4300 of elapsed time, and whether the
 * rendered entity differs from the one the level returns for its id.
 */
package io.github.tt432.dokimobs.molang;

import io.github.tt432.eyelib.molang.MolangScope;
import io.github.tt432.eyelib.molang.mapping.api.HostRole;
import io.github.tt432.eyelib.molang.mapping.api.MolangFunction;
import io.github.tt432.eyelib.molang.mapping.api.MolangMapping;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DyeColor;

/**
 * Molang 查询函数，映射到 query 命名空间下。
 */
@MolangMapping("query")
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public final class DokiMolangQueries {

    private static final HostRole<Warden> WARDEN = HostRole.of("Warden", Warden.class);
    private static final HostRole<Sheep> SHEEP = HostRole.of("Sheep", Sheep.class);
    private static final HostRole<LivingEntity> LIVING = HostRole.of("LivingEntity", LivingEntity.class);
    private static final HostRole<Entity> ENTITY = HostRole.of("Entity", Entity.class);

    // ── 掠夺者 ────────────────────────────────────────────

    @MolangFunction(value = "doki_holding_crossbow", description = "主手是否持有弩（掠夺者内置弩显隐）")
    public static float holdingCrossbow(MolangScope scope) {
        // Returns 1 only when the main-hand stack's item is a CrossbowItem, and 0 for any other
        // item or a non-living host.
        return scope.getHostContext().get(LIVING)
                .map(living -> living.m_21205_().m_41720_() instanceof CrossbowItem ? 1.0F : 0.0F)
                .orElse(0.0F);
    }

    // ── 羊 jeb_ 彩虹 ─────────────────────────────────────

    @MolangFunction(value = "doki_sheep_wool_r", description = "羊毛颜色 R 分量（含 jeb_ 彩虹）")
    public static float sheepWoolRed(MolangScope scope) {
        return sheepWoolChannel(scope, 0);
    }

    @MolangFunction(value = "doki_sheep_wool_g", description = "羊毛颜色 G 分量（含 jeb_ 彩虹）")
    public static float sheepWoolGreen(MolangScope scope) {
        return sheepWoolChannel(scope, 1);
    }

    @MolangFunction(value = "doki_sheep_wool_b", description = "羊毛颜色 B 分量（含 jeb_ 彩虹）")
    public static float sheepWoolBlue(MolangScope scope) {
        return sheepWoolChannel(scope, 2);
    }

    /**
     * 取羊毛颜色的某一分量：名为 jeb_ 的羊按 partial_tick 插值的彩虹色，其余按染料颜色；
     * 宿主不是羊时返回 1。
     */
    private static float sheepWoolChannel(MolangScope scope, int channel) {
        Sheep sheep = scope.getHostContext().get(SHEEP).orElse(null);
        if (sheep == null) {
            return 1.0F;
        }
        // Reads variable.partial_tick only on the jeb_ path; ordinary sheep never touch it.
        float[] color = isJebSheep(sheep)
                ? jebWoolColor(sheep, scope.get("variable.partial_tick").asFloat())
                : dyeWoolColor(sheep.m_29874_());
        return color[channel];
    }

    private static boolean isJebSheep(Sheep sheep) {
        return sheep.m_8077_() && "jeb_".equals(sheep.m_7755_().getString());
    }

    private static float[] jebWoolColor(Sheep sheep, float partialTick) {
        // 每 25 tick 切换到下一种染料颜色，期间线性插值
        int i = sheep.f_19797_ / 25 + sheep.m_19879_();
        int fromIndex = i % DyeColor.values().length;
        // The modulo wraps the last colour back to index 0, so the cycle loops without a break.
        int toIndex = (i + 1) % DyeColor.values().length;
        // Grows from 0 to 1 across each 25-tick window; with age 60 and partialTick 0.5, blend =
        // (10 + 0.5) / 25 = 0.42.
        float blend = (sheep.f_19797_ % 25 + partialTick) / 25.0F;
        float[] from = dyeWoolColor(DyeColor.m_41053_(fromIndex));
        float[] to = dyeWoolColor(DyeColor.m_41053_(toIndex));
        return new float[]{lerp(from[0], to[0], blend), lerp(from[1], to[1], blend), lerp(from[2], to[2], blend)};
    }

    /** 白色羊毛取 230/255 的灰白，其余染料颜色乘 0.75。 */
    private static float[] dyeWoolColor(DyeColor dye) {
        if (dye == DyeColor.WHITE) {
            // 230 / 255 = 0.9019608, used in place of the white dye's own colour.
            return new float[]{0.9019608F, 0.9019608F, 0.9019608F};
        }
        float[] diffuse = dye.m_41068_();
        return new float[]{diffuse[0] * 0.75F, diffuse[1] * 0.75F, diffuse[2] * 0.75F};
    }

    private static float lerp(float from, float to, float delta) {
        return from + (to - from) * delta;
    }


    // ── 监守者 ────────────────────────────────────────────

    @MolangFunction(value = "doki_warden_anger", description = "监守者客户端怒气值（0-150）")
    public static float wardenAnger(MolangScope scope) {
        // Returns the Warden's m_219464_ value as a float, and 0 when the host is not a Warden.
        return scope.getHostContext().get(WARDEN)
                .map(w -> (float) w.m_219464_())
                .orElse(0.0F);
    }

    @MolangFunction(value = "doki_warden_sonic_boom", description = "监守者客户端 Sonic Boom 动画是否处于完整剪辑播放窗口")
    public static float wardenSonicBoom(MolangScope scope) {
        return scope.getHostContext().get(WARDEN)
                .map(w -> {
                    // If the animation state's m_216984_ check fails, the function returns 0
                    // without updating the state.
                    if (!w.f_219314_.m_216984_()) {
                        return 0.0F;
                    }
                    // Updates the animation state with the entity's tick count at speed 1.0 before
                    // reading its elapsed value, so the comparison below uses the current tick.
                    w.f_219314_.m_216974_(w.f_19797_, 1.0F);
                    // Returns 1 while the elapsed value is under 4300, so the flag switches off
                    // partway through a long-running state.
                    return w.f_219314_.m_216981_() < 4300L ? 1.0F : 0.0F;
                })
                .orElse(0.0F);
    }

    // ── CarryOn ────────────────────────────────────────────

    /**
     * 当前渲染的实体是否被 CarryOn 抱起：
     * 按 id 在世界实体表中查到的不是该实例时，视为抱起时渲染的副本。
     */
    @MolangFunction(value = "carryon", description = "当前渲染的实体是否被 CarryOn 抱起（渲染实例不在世界实体表内）")
    public static float carryon(MolangScope scope) {
        Entity entity = scope.getHostContext().get(ENTITY).orElse(null);
        if (entity == null) {
            return 0.0F;
        }
        // The level looks the entity up by its id; a different instance or no result counts as
        // carried (1), and only a match with this exact instance gives 0.
        return entity.m_9236_().m_6815_(entity.m_19879_()) == entity ? 0.0F : 1.0F;
    }
}
