/*
 * Tests the mod through the game's own paths: entities join a ServerLevel through addFreshEntity,
 * interactions are posted to MinecraftForge.EVENT_BUS or sent through Player.interactOn, and
 * server ticks drive the particle effect. Results are read back through DataAttachmentHelper, and
 * syncs are counted by comparing the size of DataAttachmentSyncRuntime.SENT, a list shared by all
 * tests, before and after a step. The mod is loaded once for the class, so state changed through
 * static setters, the spawn chance and the managed identifiers, is set before each use or put back
 * afterwards.
 */
package io.github.tt432.dokimobs;

import com.google.gson.JsonParser;
import io.github.tt432.dokimobs.config.DokimobsConfig;
import io.github.tt432.dokimobs.data.DokiData;
import io.github.tt432.dokimobs.data.EntityDokiData;
import io.github.tt432.dokimobs.data.EntityDokiVariant;
import io.github.tt432.dokimobs.item.DokimobsItems;
import io.github.tt432.dokimobs.item.MoeDustItem;
import io.github.tt432.eyelib.behavior.SyncedBehaviorState;
import io.github.tt432.eyelib.bridge.attachment.dataattach.mc.DataAttachmentHelper;
import io.github.tt432.eyelib.bridge.attachment.network.adapter.DataAttachmentSyncRuntime;
import io.github.tt432.eyelib.bridge.capability.adapter.EyelibAttachableData;
import io.github.tt432.eyelib.capability.RenderData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

/** The mod's jobs, driven as the game drives them: loaded by the stand-in loader, through game bus events. */
class DokimobsTest {
    /**
     * JUnit builds a new instance per test method by default, so each test gets its own level and
     * particle count.
     */
    private final ServerLevel level = new ServerLevel();

    @BeforeAll
    static void loadMod() throws Exception {
        ModLoader.load(Dokimobs.class, Dist.CLIENT);
    }

    /**
     * Null means nothing was attached, as for skipped entities; a stored false means the roll
     * happened and failed.
     */
    private static EntityDokiData doki(Entity entity) {
        return DataAttachmentHelper.getOrNull(DokiData.DOKI.get(), entity);
    }

    private static SyncedBehaviorState state(Entity entity) {
        return DataAttachmentHelper.getOrCreate(EyelibAttachableData.syncedBehaviorState(), entity);
    }

    /**
     * The chance is shared static config, so it is set right before each join; passing an entity
     * again tests a second join, as joined(always, 0.0) does after its first join at 1.0.
     */
    private <T extends Entity> T joined(T entity, double spawnChance) {
        DokimobsConfig.CONFIG.spawnChance.set(spawnChance);
        entity.m_9236_().addFreshEntity(entity);
        return entity;
    }

    private Player playerWithDust(Level playerLevel) {
        Player player = new Player(playerLevel);
        player.setMainHandItem(new ItemStack(DokimobsItems.MOE_DUST.get(), 8));
        return player;
    }

    @Test
    void loadingRegistersItemTabAndConfig() {
        assertInstanceOf(MoeDustItem.class, DokimobsItems.MOE_DUST.get());
        CreativeModeTab tab = DokimobsItems.TAB.get();
        assertEquals("itemGroup.dokimobs", tab.getDisplayName().getString());
        assertSame(DokimobsItems.MOE_DUST.get(), tab.getIconItem().m_41720_());
        assertEquals(List.of(DokimobsItems.MOE_DUST.get()), tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList());
        assertSame(DokimobsConfig.SPEC, ModLoadingContext.get().getConfig(ModConfig.Type.COMMON));
    }

    @Test
    void dokiIsRolledOnceOnServerJoinForNonPlayers() {
        Zombie always = joined(new Zombie(level), 1.0);
        // Chance 1.0 always makes it doki; with 0.0 the data is still attached, holding false, not
        // null.
        assertTrue(doki(always).doki());
        assertFalse(doki(joined(new Zombie(level), 0.0)).doki(), "spawnChance 0");
        // Taken before the second join; an unchanged size afterwards shows the kept value was
        // neither rolled nor sent again.
        int sent = DataAttachmentSyncRuntime.SENT.size();
        joined(always, 0.0);
        assertTrue(doki(always).doki(), "kept on a second join");
        assertEquals(sent, DataAttachmentSyncRuntime.SENT.size(), "nothing synced again");
        // No data at all for a player, even at 1.0, nor for a zombie in a Level built with true,
        // the kind the item test calls client.
        assertNull(doki(joined(new Player(level), 1.0)));
        assertNull(doki(joined(new Zombie(new Level(true)), 1.0)));
    }

    @Test
    void variantsAreRolledOnJoinAndKept() {
        for (LivingEntity mob : List.of(new Zombie(level), new Chicken(level))) {
            // Even at chance 0 a variant is rolled on join: 0 to 2 for these two, stored with a
            // second value of 0.
            int variant = state(joined(mob, 0.0)).variant();
            assertTrue(variant >= 0 && variant <= 2);
            assertEquals(new EntityDokiVariant(variant, 0), DataAttachmentHelper.getOrNull(DokiData.VARIANT.get(), mob));
            // After the stored variant is overwritten, a new join must copy 7 and 3 from it with
            // scale 1 instead of rolling again.
            DataAttachmentHelper.setLocal(DokiData.VARIANT.get(), mob, new EntityDokiVariant(7, 3));
            assertEquals(new SyncedBehaviorState(7, 1, 3), state(joined(mob, 0.0)), "the stored variant is used again");
        }
        // Forty rounds make a stray roll likely to show; snow and red foxes draw from disjoint
        // sets.
        for (int i = 0; i < 40; i++) {
            assertTrue(Set.of(1, 9, 10, 11).contains(state(joined(new Fox(level, Fox.Type.SNOW), 0.0)).variant()));
            assertTrue(Set.of(0, 2, 3, 4, 5, 6, 7, 8).contains(state(joined(new Fox(level, Fox.Type.RED), 0.0)).variant()));
        }
        assertEquals(new SyncedBehaviorState(2, 1, 0), state(joined(new Llama(level, Llama.Variant.BROWN), 0.0)));
        assertEquals(new SyncedBehaviorState(3, 1, 1), state(joined(new TraderLlama(level, Llama.Variant.GRAY), 0.0)));
    }

    @Test
    void villagerTickSyncsProfessionAndTypeOncePerChange() {
        Villager villager = new Villager(level, new VillagerData(VillagerType.DESERT, VillagerProfession.FARMER));
        List<DataAttachmentSyncRuntime.Sent> sent = DataAttachmentSyncRuntime.SENT;
        int before = sent.size();
        // Two ticks with unchanged data send one sync; the villager never joins, so the tick alone
        // sends it.
        villager.tick();
        villager.tick();
        assertEquals(before + 1, sent.size());
        // Decoding the sent bytes checks what went over the wire, not just the local value.
        assertEquals(new SyncedBehaviorState(1, 1, 1), EyelibAttachableData.syncedBehaviorState().streamCodec().decode(sent.get(before).bytes()));
        // Each change sends one more sync: snow librarian gives (5, 1, 4), plains nitwit (14, 1,
        // 0), three in all.
        villager.setVillagerData(new VillagerData(VillagerType.SNOW, VillagerProfession.LIBRARIAN));
        villager.tick();
        assertEquals(new SyncedBehaviorState(5, 1, 4), state(villager));
        villager.setVillagerData(new VillagerData(VillagerType.PLAINS, VillagerProfession.NITWIT));
        villager.tick();
        assertEquals(new SyncedBehaviorState(14, 1, 0), state(villager));
        assertEquals(before + 3, sent.size());
    }

    @Test
    void moeDustOnManagedMobIsHandledByTheInteractionListener() {
        Player player = playerWithDust(level);
        LivingEntity blaze = joined(new LivingEntity(EntityType.BLAZE, level), 0.0);
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, blaze);
        // post returns true when a listener cancelled the event, so the listener took this
        // interaction and set SUCCESS.
        assertTrue(MinecraftForge.EVENT_BUS.post(event));
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        assertTrue(doki(blaze).doki());
        // One dust spent: the m_21205_ count drops from 8 to 7.
        assertEquals(7, player.m_21205_().getCount());

        // With f_35937_ set, converting the wolf through interactOn succeeds and leaves the count
        // at 7.
        player.m_150110_().f_35937_ = true;
        LivingEntity wolf = joined(new LivingEntity(EntityType.WOLF, level), 0.0);
        assertEquals(InteractionResult.SUCCESS, player.interactOn(wolf));
        assertTrue(doki(wolf).doki());
        assertEquals(7, player.m_21205_().getCount(), "creative keeps the item");

        event = new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, blaze);
        assertFalse(MinecraftForge.EVENT_BUS.post(event), "a doki mob is left alone");
    }

    @Test
    void moeDustOnUnmanagedMobConvertsThroughTheItem() {
        Player player = playerWithDust(level);
        LivingEntity pig = joined(new LivingEntity(EntityType.PIG, level), 0.0);
        // The listener ignores a pig (post returns false), so the conversion comes from the item
        // through interactOn.
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, pig)));
        assertEquals(InteractionResult.SUCCESS, player.interactOn(pig));
        assertTrue(doki(pig).doki());
        // A second use on the doki pig passes and takes no dust; the count is still 7 after both
        // uses.
        assertEquals(InteractionResult.PASS, player.interactOn(pig), "already doki");
        assertEquals(7, player.m_21205_().getCount());
        assertEquals(InteractionResult.PASS, player.interactOn(new Player(level)));

        Level client = new Level(true);
        LivingEntity clientPig = new LivingEntity(EntityType.PIG, client);
        // On the client level the item reports SUCCESS but attaches nothing, so the doki data
        // stays null.
        assertEquals(InteractionResult.SUCCESS, playerWithDust(client).interactOn(clientPig));
        assertNull(doki(clientPig));
    }

    @Test
    void effectSendsParticlesForFortyTicksAndStopsEarlyWhenRemoved() {
        MinecraftServer server = new MinecraftServer();
        playerWithDust(level).interactOn(joined(new LivingEntity(EntityType.PIG, level), 0.0));
        // One conversion, 40 ticks: 40 * 4 = 160 arm particles, 20 from rings on every other tick,
        // 5 hearts at one per 8 ticks and a final burst of 12, 197 in all.
        for (int tick = 0; tick < 40; tick++) server.tickServer();
        int sent = level.getParticlesSent();
        assertEquals(40 * 4 + 20 + 5 + 12, sent, "four arms, every other ring, a heart each 8 ticks, the last burst");
        server.tickServer();
        assertEquals(sent, level.getParticlesSent());

        ServerLevel other = new ServerLevel();
        LivingEntity pig = joined(new LivingEntity(EntityType.PIG, other), 0.0);
        playerWithDust(other).interactOn(pig);
        server.tickServer();
        // Read after the discard, so the assertion covers only the next tick, which must add
        // nothing although the 40 ticks are not over.
        pig.discard();
        int early = other.getParticlesSent();
        server.tickServer();
        assertEquals(early, other.getParticlesSent());
    }

    @Test
    void renderFlagFollowsDokiForManagedMobsOnly() {
        LivingEntity dokiBlaze = joined(new LivingEntity(EntityType.BLAZE, level), 1.0);
        LivingEntity plainBlaze = joined(new LivingEntity(EntityType.BLAZE, level), 0.0);
        LivingEntity pig = joined(new LivingEntity(EntityType.PIG, level), 0.0);
        RenderData.getComponent(plainBlaze).setUseBuiltInRenderSystem(true);
        RenderData.getComponent(pig).setUseBuiltInRenderSystem(true);
        for (LivingEntity mob : List.of(dokiBlaze, plainBlaze, pig)) MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(mob));
        // The doki blaze gets true, the plain managed blaze is cleared to false, and the unmanaged
        // pig keeps its true.
        assertTrue(RenderData.getComponent(dokiBlaze).isUseBuiltInRenderSystem());
        assertFalse(RenderData.getComponent(plainBlaze).isUseBuiltInRenderSystem());
        assertTrue(RenderData.getComponent(pig).isUseBuiltInRenderSystem(), "unmanaged mobs are left alone");

        // With minecraft:pig listed as managed, the listener clears the pig's flag; finally
        // empties the static list again for later tests.
        TempVariantSetting.setCosPackManagedIdentifiers(Set.of("minecraft:pig"));
        try {
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(pig));
            assertFalse(RenderData.getComponent(pig).isUseBuiltInRenderSystem());
        } finally {
            TempVariantSetting.setCosPackManagedIdentifiers(Set.of());
        }
    }

    @Test
    void attachmentCodecsRoundTripAndRequireEveryField() {
        EntityDokiData data = new EntityDokiData(true);
        assertEquals(data, DokiData.DOKI.get().streamCodec().decode(DokiData.DOKI.get().streamCodec().encode(data)));
        EntityDokiVariant variant = new EntityDokiVariant(4, 2);
        assertEquals(variant, EntityDokiVariant.CODEC.decode(EntityDokiVariant.CODEC.encode(variant)));
        // A JSON object with only the variant key fails to decode, so every field is required.
        assertThrows(IllegalArgumentException.class, () -> EntityDokiVariant.CODEC.decode(JsonParser.parseString("{\"variant\":4}")));
    }
}
