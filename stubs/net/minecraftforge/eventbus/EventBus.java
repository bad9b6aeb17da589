// Stand-in for Forge's event bus: listeners found by @SubscribeEvent, called by priority until the event is cancelled.
package net.minecraftforge.eventbus;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus implements IEventBus {
    private record Listener(Method method, Object owner, int priority, Class<?> eventType) {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public synchronized void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        for (Method method : (isClass ? (Class<?>) target : target.getClass()).getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != isClass) continue;
            listeners.add(new Listener(method, isClass ? null : target, subscribe.priority().ordinal(),
                    method.getParameterTypes()[0]));
        }
        listeners.sort(Comparator.comparingInt(Listener::priority));
    }

    @Override
    public boolean post(Event event) {
        for (Listener listener : listeners) {
            // Stops at the first cancel, whereas Forge still calls listeners marked
            // receiveCanceled.
            if (event.isCanceled()) break;
            if (!listener.eventType().isInstance(event)) continue;
            try {
                listener.method().invoke(listener.owner(), event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException runtime) throw runtime;
                throw new IllegalStateException(e.getCause());
            }
        }
        return event.isCanceled();
    }
}
