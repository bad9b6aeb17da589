// Stand-in for Forge's mod loader: starts a mod as the game does and registers its event subscribers.
package net.minecraftforge.fml;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

public final class ModLoader {
    private ModLoader() {
    }

    /**
     * Constructs the @Mod class with a fresh mod bus, registers on the game bus every class of the
     * mod's package in its code source marked @Mod.EventBusSubscriber for this dist, then fires registration.
     */
    public static IEventBus load(Class<?> modClass, Dist dist) throws Exception {
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        modClass.getConstructor().newInstance();

        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> classNames;
        try (Stream<Path> files = Files.walk(root)) {
            classNames = files.map(root::relativize).map(Path::toString).filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - 6).replace(root.getFileSystem().getSeparator(), "."))
                    .filter(name -> name.startsWith(modClass.getPackageName() + ".")).sorted().toList();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot scan " + root, e);
        }
        for (String name : classNames) {
            Class<?> candidate = Class.forName(name, false, modClass.getClassLoader());
            Mod.EventBusSubscriber subscriber = candidate.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                MinecraftForge.EVENT_BUS.register(candidate);
            }
        }
        modBus.post(new RegisterEvent());
        return modBus;
    }
}
