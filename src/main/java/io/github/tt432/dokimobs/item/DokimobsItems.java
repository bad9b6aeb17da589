/*
 * Registers the moe_dust item and a dedicated creative tab through two deferred registers under
 * the "dokimobs" namespace. The tab shows moe_dust as its icon and as its only entry. Both
 * registers get attached to the mod event bus in init.
 */
package io.github.tt432.dokimobs.item;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;

/**
 * 物品注册：moe_dust 一枚道具，外加专属创造模式标签。
 */
public final class DokimobsItems {

    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.f_256913_, "dokimobs");

    private static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "dokimobs");

    public static final Supplier<Item> MOE_DUST =
            ITEMS.register("moe_dust", () -> new MoeDustItem(new Item.Properties()));

    /**
     * The icon and content lambdas call MOE_DUST.get() only when the tab is built, so the item
     * must already be registered by then.
     */
    public static final Supplier<CreativeModeTab> TAB =
            TABS.register("dokimobs", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.dokimobs"))
                    .m_257737_(() -> new ItemStack(MOE_DUST.get()))
                    .m_257501_((params, output) -> output.m_246326_(MOE_DUST.get()))
                    .m_257652_());

    private DokimobsItems() {
    }

    /**
     * Must be called once with the mod event bus during mod construction, or neither register's
     * entries are ever added.
     */
    public static void init(IEventBus modBus) {
        ITEMS.register(modBus);
        TABS.register(modBus);
    }
}
