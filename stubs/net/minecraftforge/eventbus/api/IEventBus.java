// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** Registers a class's static @SubscribeEvent methods, or an object's instance ones. */
    void register(Object target);

    /** Delivers the event to its listeners in priority order; true when it ends cancelled. */
    boolean post(Event event);
}
