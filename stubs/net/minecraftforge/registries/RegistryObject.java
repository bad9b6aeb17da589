// Stand-in for Forge's RegistryObject: a registry entry that is present only once registration has run.
package net.minecraftforge.registries;

import java.util.function.Supplier;

public final class RegistryObject<T> implements Supplier<T> {
    private final String id;
    private final Supplier<? extends T> factory;
    private T value;

    RegistryObject(String id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    void register() {
        value = factory.get();
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }
}
