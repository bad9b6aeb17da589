/*
 * Drives the mod as a console program: loads it as a client, prints the creative tab, joins five
 * mobs to one ServerLevel and prints each one's attached data, then ticks a villager, converts a
 * blaze and a pig with moe dust, runs 41 server ticks, posts a render event and evaluates one
 * Molang query. The steps share the level and the mobs, so their order matters: the dust finds the
 * mobs already joined, and the render step sees the blaze after the dust was used on it.
 */
package io.github.tt432.dokimobs.example;

import io.github.tt432.dokimobs.Dokimobs;
import io.github.tt432.dokimobs.config.DokimobsConfig;
import io.github.tt432.dokimobs.data.DokiData;
import io.github.tt432.dokimobs.item.DokimobsItems;
import io.github.tt432.dokimobs.molangcheck.MolangCheck;
import io.github.tt432.eyelib.bridge.attachment.dataattach.mc.DataAttachmentHelper;
import io.github.tt432.eyelib.bridge.capability.adapter.EyelibAttachableData;
import io.github.tt432.eyelib.capability.RenderData;
import io.github.tt432.eyelib.molang.MolangScope;
import io.github.tt432.eyelib.molang.mapping.api.MolangMappingRegistries;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;

/**
 * Plays the game's part with the stand-ins: loads the mod as a client and drives each of its jobs once.
 */
public final class Example {
    public static void main(String[] args) throws Exception {
        // Runs first because the tab, config and attachment types used below are set up by the
        // mod's constructor.
        ModLoader.load(Dokimobs.class, Dist.CLIENT);
        CreativeModeTab tab = DokimobsItems.TAB.get();
        System.out.println("tab: " + tab.getDisplayName().getString() + ", icon " + itemName(tab.getIconItem())
                + ", entries " + tab.getDisplayItems().stream().map(Example::itemName).toList());

        // Zero makes each mob join without doki, so the dust's effect shows later.
        DokimobsConfig.CONFIG.spawnChance.set(0.0);
        ServerLevel level = new ServerLevel();
        Villager villager = new Villager(level, new VillagerData(VillagerType.DESERT, VillagerProfession.FARMER));
        LivingEntity blaze = new LivingEntity(EntityType.BLAZE, level);
        LivingEntity pig = new LivingEntity(EntityType.PIG, level);
        for (LivingEntity mob : List.of(new Zombie(level), new Fox(level, Fox.Type.SNOW), villager, blaze, pig)) {
            level.addFreshEntity(mob);
            System.out.println(describe(mob));
        }

        villager.tick();
        System.out.println("after a tick: " + describe(villager));

        Player player = new Player(level);
        // Sixteen dust; per the tests each successful conversion takes one from this stack.
        player.setMainHandItem(new ItemStack(DokimobsItems.MOE_DUST.get(), 16));
        for (LivingEntity target : List.of(blaze, pig)) {
            System.out.println("moe dust on " + name(target) + ": " + player.interactOn(target)
                    + ", stack " + player.m_21205_().getCount() + ", " + describe(target));
        }

        MinecraftServer server = new MinecraftServer();
        // One tick more than the 40 the dust effect lasts in the tests, so the printed total
        // covers whole effects.
        for (int tick = 0; tick < 41; tick++) server.tickServer();
        System.out.println("particles sent by the effect: " + level.getParticlesSent());

        // If the dust made the blaze doki, the render test's rule gives true for the flag printed
        // next.
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(blaze));
        System.out.println("blaze uses the built-in render system: " + RenderData.getComponent(blaze).isUseBuiltInRenderSystem());

        MolangCheck.initMapping();
        Warden warden = new Warden(level);
        warden.setAnger(80);
        // A null receiver, with the warden as the scope's host; MolangTest expects 80 for anger
        // 80.
        Object anger = MolangMappingRegistries.mappingTree().findMethod("query.doki_warden_anger").invoke(null, new MolangScope(warden));
        System.out.println("query.doki_warden_anger for a warden with anger 80: " + anger);
    }

    private static String itemName(ItemStack stack) {
        return stack.m_41720_().getClass().getSimpleName() + " x" + stack.getCount();
    }

    private static String name(LivingEntity mob) {
        return mob.m_7755_().getString();
    }

    /**
     * getOrNull prints null for a mob with no doki data, while getOrCreate attaches a default
     * state if none exists, so describing a mob adds one.
     */
    private static String describe(LivingEntity mob) {
        return name(mob) + ": doki " + DataAttachmentHelper.getOrNull(DokiData.DOKI.get(), mob)
                + ", " + DataAttachmentHelper.getOrCreate(EyelibAttachableData.syncedBehaviorState(), mob);
    }
}
