// Stand-in for eyelib's MolangMath: the standard Molang math functions (angles in degrees).
package io.github.tt432.eyelib.molang.mapping;

import java.util.concurrent.ThreadLocalRandom;

public final class MolangMath {
    public static final float pi = (float) Math.PI;

    public static float abs(float v) { return Math.abs(v); }
    public static float sin(float deg) { return (float) Math.sin(Math.toRadians(deg)); }
    public static float cos(float deg) { return (float) Math.cos(Math.toRadians(deg)); }
    public static float asin(float v) { return (float) Math.toDegrees(Math.asin(v)); }
    public static float acos(float v) { return (float) Math.toDegrees(Math.acos(v)); }
    public static float atan(float v) { return (float) Math.toDegrees(Math.atan(v)); }
    public static float atan2(float y, float x) { return (float) Math.toDegrees(Math.atan2(y, x)); }
    public static float clamp(float v, float min, float max) { return Math.max(min, Math.min(max, v)); }
    public static float lerp(float a, float b, float t) { return a + (b - a) * t; }
    public static float min(float a, float b) { return Math.min(a, b); }
    public static float max(float a, float b) { return Math.max(a, b); }
    public static float floor(float v) { return (float) Math.floor(v); }
    public static float ceil(float v) { return (float) Math.ceil(v); }
    public static float round(float v) { return (float) Math.floor(v + 0.5); }
    public static float trunc(float v) { return v < 0 ? ceil(v) : floor(v); }
    public static float sqrt(float v) { return (float) Math.sqrt(v); }
    public static float pow(float a, float b) { return (float) Math.pow(a, b); }
    public static float exp(float v) { return (float) Math.exp(v); }
    public static float ln(float v) { return (float) Math.log(v); }
    public static float mod(float a, float b) { return a % b; }
    public static float random(float low, float high) { return low + ThreadLocalRandom.current().nextFloat() * (high - low); }
}
