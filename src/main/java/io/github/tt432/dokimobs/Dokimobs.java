/*
 * Entry point of the dokimobs mod: its constructor hands the mod event bus to DokimobsItems.init,
 * sets up the doki attachment types through DokiData.init, and registers DokimobsConfig.SPEC as
 * the COMMON config.
 */
package io.github.tt432.dokimobs;

import io.github.tt432.dokimobs.config.DokimobsConfig;
import io.github.tt432.dokimobs.data.DokiData;
import io.github.tt432.dokimobs.item.DokimobsItems;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's start: registers the items, the entity attachments and the config.
 */
@Mod("dokimobs")
public class Dokimobs {
    public Dokimobs() {
        DokimobsItems.init(FMLJavaModLoadingContext.get().getModEventBus());
        DokiData.init();
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, DokimobsConfig.SPEC);
    }
}
