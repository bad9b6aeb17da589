/*
 * Assigns numeric variants to some entities and decides which ones switch to the built-in render
 * system. On every living tick, each VillagerDataHolder gets a profession index and a mark index
 * written into SyncedBehaviorState. When an entity joins a level, zombies, foxes and chickens get
 * a variant that is rolled once and kept in the VARIANT attachment, while llamas get one worked
 * out from their own data. Every one of these writes goes through syncVariantIfChanged, which
 * stores and syncs only on a real change. On the client, before a living entity renders, entities
 * whose type id is managed get their render flag from their doki data.
 */
package io.github.tt432.dokimobs;

import io.github.tt432.dokimobs.data.DokiData;
import io.github.tt432.dokimobs.data.EntityDokiData;
import io.github.tt432.dokimobs.data.EntityDokiVariant;
import io.github.tt432.eyelib.behavior.SyncedBehaviorState;
import io.github.tt432.eyelib.bridge.attachment.dataattach.mc.DataAttachmentHelper;
import io.github.tt432.eyelib.bridge.attachment.network.adapter.DataAttachmentSyncRuntime;
import io.github.tt432.eyelib.bridge.capability.adapter.EyelibAttachableData;
import io.github.tt432.eyelib.capability.RenderData;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerDataHolder;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class TempVariantSetting {
    // Entity type ids that always take part in the built-in render system (see ClientEvents below).
    private static final Set<String> BUILT_IN_MANAGED = Set.of(
            "minecraft:blaze", "minecraft:wolf", "minecraft:wandering_trader", "minecraft:pillager", "minecraft:guardian");

    // Additional managed entity type ids; empty until set from outside.
    private static volatile Set<String> cosPackManaged = Set.of();

    /**
     * Set.copyOf keeps a private, unmodifiable snapshot, so later changes to the caller's set have
     * no effect; a null set or a null element makes it throw. The field is volatile, so a reader
     * on another thread sees the replacement.
     */
    public static void setCosPackManagedIdentifiers(Set<String> identifiers) {
        cosPackManaged = Set.copyOf(identifiers);
    }

    public static boolean isDokiManaged(Entity entity) {
        // The key is the string form of the registry id of the entity's type, in the same
        // "namespace:path" form as the entries of BUILT_IN_MANAGED, such as "minecraft:wolf".
        String key = BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()).toString();
        return BUILT_IN_MANAGED.contains(key) || cosPackManaged.contains(key);
    }

    @Mod.EventBusSubscriber
    public static final class CommonEvents {
        @SubscribeEvent
        public static void onEvent(LivingEvent.LivingTickEvent event) {
            // The check is on VillagerDataHolder rather than Villager, so any entity carrying
            // villager data qualifies; it is skipped when the level's m_5776_() is true.
            if (!event.getEntity().m_9236_().m_5776_() && event.getEntity() instanceof VillagerDataHolder villager) {
                // Both indices are recomputed every tick. The first registry name is matched
                // against the fourteen labels and gives 1 to 14, so "librarian" gives 5; any
                // unlisted name gives 0.
                int variantId =  switch (BuiltInRegistries.f_256735_.m_7981_(villager.m_7141_().m_35571_()).m_135815_()) {
                    case "farmer" -> 1;
                    case "fisherman" -> 2;
                    case "shepherd" -> 3;
                    case "fletcher" -> 4;
                    case "librarian" -> 5;
                    case "cartographer" -> 6;
                    case "cleric" -> 7;
                    case "armorer" -> 8;
                    case "weaponsmith" -> 9;
                    case "toolsmith" -> 10;
                    case "butcher" -> 11;
                    case "leatherworker" -> 12;
                    case "mason" -> 13;
                    case "nitwit" -> 14;
                    default -> 0;
                };

                // The second registry name maps the six listed labels to 1 to 6, so "snow" gives
                // 4; any other name, including the plain one, gives 0.
                int markVariantId = switch (BuiltInRegistries.f_256934_.m_7981_(villager.m_7141_().m_35560_()).m_135815_()) {
                    case "desert" -> 1;
                    case "jungle" -> 2;
                    case "savanna" -> 3;
                    case "snow" -> 4;
                    case "swamp" -> 5;
                    case "taiga" -> 6;
                    default -> 0;
                };

                syncVariantIfChanged((Entity) villager, variantId, markVariantId);
            }
        }

        // Updates SyncedBehaviorState variant fields only when the computed values differ from
        // the entity's current state, so the per-tick caller syncs at most once per actual change.
        static void syncVariantIfChanged(Entity entity, int variantId, int markVariantId) {
            SyncedBehaviorState data = DataAttachmentHelper.getOrCreate(EyelibAttachableData.syncedBehaviorState(), entity);
            // Example: a stored (5, 4) and computed (5, 4) return here with no sync, but a
            // profession change to 7 writes (7, scale, 4).
            if (data.variant() == variantId && data.markVariant() == markVariantId) return;

            // The scale is carried over from the current state, so only the two variant fields
            // change.
            SyncedBehaviorState newState = new SyncedBehaviorState(variantId, data.scale(), markVariantId);
            DataAttachmentHelper.setLocal(EyelibAttachableData.syncedBehaviorState(), entity, newState);
            DataAttachmentSyncRuntime.syncTrackedAndSelf(EyelibAttachableData.syncedBehaviorState(), entity, newState);
        }

        /**
         * LOW priority runs this after the NORMAL-priority join handlers, such as the one in
         * EntityDokiData.
         */
        @SubscribeEvent(priority = EventPriority.LOW)
        public static void onEvent(EntityJoinLevelEvent event) {
            if (event.getLevel().m_5776_()) return;
            Entity entity = event.getEntity();
            if (entity instanceof Zombie zombie) {
                EntityDokiVariant rolled = rolledVariant(zombie, () -> new EntityDokiVariant(zombie.m_217043_().m_188503_(3), 0));
                syncVariantIfChanged(zombie, rolled.variant(), rolled.markVariant());
            } else if (entity instanceof Llama llama) {
                // Llama variants are not stored in VARIANT; they are recomputed from m_28554_() on
                // each join. TraderLlama is a Llama, so it reaches this branch and gets mark 1.
                syncVariantIfChanged(llama, llama.m_28554_().m_262452_(), llama instanceof TraderLlama ? 1 : 0);
            } else if (entity instanceof Fox fox) {
                EntityDokiVariant rolled = rolledVariant(fox, () -> new EntityDokiVariant(randomFoxVariant(fox), 0));
                syncVariantIfChanged(fox, rolled.variant(), rolled.markVariant());
            } else if (entity instanceof Chicken chicken) {
                EntityDokiVariant rolled = rolledVariant(chicken, () -> new EntityDokiVariant(chicken.m_217043_().m_188503_(3), 0));
                syncVariantIfChanged(chicken, rolled.variant(), rolled.markVariant());
            } else if (entity instanceof Villager) {
            }
        }

        // Returns the stored variant, or rolls one once and stores it locally.
        static EntityDokiVariant rolledVariant(Entity entity, Supplier<EntityDokiVariant> roll) {
            EntityDokiVariant existing = DataAttachmentHelper.getOrNull(DokiData.VARIANT.get(), entity);
            if (existing != null) return existing;

            EntityDokiVariant rolled = roll.get();
            DataAttachmentHelper.setLocal(DokiData.VARIANT.get(), entity, rolled);
            return rolled;
        }

        /**
         * SNOW foxes pick from 1, 9, 10 or 11, with 1 taking weight 5 of 8. Other foxes pick from
         * 0, 6, 2, 3, 4, 5, 8 or 7, with 0 taking weight 5 of 12. The result is -1 only when
         * weightedRandom returns -1.
         */
        private static int randomFoxVariant(Fox fox) {
            if (fox.m_28554_() == Fox.Type.SNOW) {
                return switch (weightedRandom(fox.m_217043_(), new int[]{5, 1, 1, 1})) {
                    case 0 -> 1;
                    case 1 -> 9;
                    case 2 -> 10;
                    case 3 -> 11;
                    default -> -1;
                };
            }

            return switch (weightedRandom(fox.m_217043_(), new int[]{5, 1, 1, 1, 1, 1, 1, 1})) {
                case 0 -> 0;
                case 1 -> 6;
                case 2 -> 2;
                case 3 -> 3;
                case 4 -> 4;
                case 5 -> 5;
                case 6 -> 8;
                case 7 -> 7;
                default -> -1;
            };
        }

        /**
         * Returns the index whose cumulative weight first exceeds the draw. For weights {5,1,1,1}
         * the total is 8: draws 0 to 4 give 0, 5 gives 1, 6 gives 2 and 7 gives 3.
         */
        private static int weightedRandom(RandomSource source, int[] weights) {
            int totalWeight = 0;

            for (int weight : weights) totalWeight += weight;

            int randomValue = source.m_188503_(totalWeight);
            int cumulativeWeight = 0;

            for (int i = 0; i < weights.length; i++) {
                cumulativeWeight += weights[i];
                if (randomValue < cumulativeWeight) return i;
            }

            // Reached only when the draw is not below the total weight.
            return -1;
        }
    }

    @Mod.EventBusSubscriber(Dist.CLIENT)
    public static final class ClientEvents {
        // Client-only gate for the built-in render system: only isDokiManaged entities with
        // doki data set to true get useBuiltInRenderSystem(true).
        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void onEvent(RenderLivingEvent.Pre<?, ?> event) {
            Entity entity = event.getEntity();
            if (!TempVariantSetting.isDokiManaged(entity)) return;
            EntityDokiData dokiData = DataAttachmentHelper.getOrNull(DokiData.DOKI.get(), entity);
            RenderData.getComponent(entity).setUseBuiltInRenderSystem(dokiData != null && dokiData.doki());
        }
    }
}
