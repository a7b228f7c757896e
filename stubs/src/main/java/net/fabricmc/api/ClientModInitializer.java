// Stand-in for Fabric Loader's API: not the real loader.
package net.fabricmc.api;

/** A mod's client entrypoint, named under "client" in its fabric.mod.json. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
