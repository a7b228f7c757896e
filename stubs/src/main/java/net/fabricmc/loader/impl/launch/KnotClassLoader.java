// Stand-in for Fabric Loader's launcher (Knot): not the real loader, only what this project needs to start.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Child-first loader for the game, Fabric API and the mods: defines their classes itself, passing their
 * bytes through Mixin's transformer, and serves Mixin's generated classes. Everything else (JDK, Mixin,
 * Gson, JUnit, this package, net.fabricmc.api) comes from the parent. Mixin boots on the first class it
 * transforms, with the mixin configs that the fabric.mod.json files on the class path name. Installed as
 * -Djava.system.class.loader.
 */
public final class KnotClassLoader extends ClassLoader {
    static { registerAsParallelCapable(); }

    private static final String[] PREFIXES = {"net.minecraft.", "com.mojang.blaze3d.", "com.mojang.math.", "net.fabricmc.fabric.", "gg.melravel.lectern."};
    private static volatile KnotClassLoader instance;
    private static boolean clientStarted;
    private volatile IMixinTransformer transformer;
    private boolean booting;

    public KnotClassLoader(ClassLoader parent) {
        super("knot", parent);
        instance = this;
    }

    private static boolean isTransformed(String name) {
        for (String prefix : PREFIXES) if (name.startsWith(prefix)) return true;
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isTransformed(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) c = findClass(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        boolean own = isTransformed(name);
        byte[] bytes = own ? rawBytes(name) : null;
        IMixinTransformer t = own ? transformer() : transformer;
        if (t != null) bytes = t.transformClassBytes(name, name, bytes); // null in: generate a synthetic class
        if (bytes == null) throw new ClassNotFoundException(name);
        return defineClass(name, bytes, 0, bytes.length);
    }

    byte[] rawBytes(String name) throws ClassNotFoundException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    private IMixinTransformer transformer() {
        IMixinTransformer t = transformer;
        if (t == null) {
            synchronized (KnotClassLoader.class) {
                if ((t = transformer) == null && !booting) {
                    booting = true;
                    transformer = t = boot();
                }
            } // still null: a class that Mixin asked for while booting, left untransformed
            if (t == null && !Thread.holdsLock(KnotClassLoader.class)) throw new IllegalStateException("Mixin boot failed");
        }
        return t;
    }

    private IMixinTransformer boot() {
        MixinServiceKnot.loader = this;
        MixinBootstrap.init();
        MixinExtrasBootstrap.init(); // after Mixin, or @WrapWithCondition is ignored
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonObject mod : mods()) {
            // Each mixins entry must be a string here, and a mod with no mixins array fails on
            // null. Fabric Loader treats a missing array as empty and also accepts objects with
            // config and environment fields.
            for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        }
        try { // PREINIT -> INIT -> DEFAULT, else no mixin applies
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return MixinServiceKnot.transformer;
    }

    /** Every fabric.mod.json on the class path. */
    private List<JsonObject> mods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    mods.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return mods;
    }

    /** Calls each mod's client entrypoints, once; the game calls this as it starts. */
    public static synchronized void startClient() throws ReflectiveOperationException {
        if (instance == null) throw new IllegalStateException("The game was not launched through " + KnotClassLoader.class.getName());
        if (clientStarted) return;
        clientStarted = true;
        // Only the client entrypoints run here, and each must name a class with a public
        // no-argument constructor; a mod with no entrypoints or client entry fails on null. Fabric
        // Loader runs the main entrypoints before the client ones and also accepts adapter objects
        // and Class::member references.
        for (JsonObject mod : instance.mods()) {
            for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                Class<?> type = Class.forName(entry.getAsString(), true, instance);
                ((ClientModInitializer) type.getConstructor().newInstance()).onInitializeClient();
            }
        }
    }
}
