/*
 * Holds the single COMMON config: the static block defines its values on one builder and then
 * builds SPEC from it.
 */
package io.github.tt432.dokimobs.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The mod's COMMON config, registered by the mod class.
 */
public final class DokimobsConfig {
    public static final ForgeConfigSpec SPEC;
    public static final DokimobsConfig CONFIG;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Must come before build(): the constructor defines spawnChance on this builder, so SPEC
        // includes it.
        CONFIG = new DokimobsConfig(builder);
        SPEC = builder.build();
    }

    public final ForgeConfigSpec.DoubleValue spawnChance;

    private DokimobsConfig(ForgeConfigSpec.Builder builder) {
        spawnChance = builder.comment("Chance that a living entity becomes doki when it first joins a level.")
                .defineInRange("spawnChance", 0.25, 0.0, 1.0);
    }
}
