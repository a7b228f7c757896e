/*
 * Fabric client entrypoint that hooks two lifecycle events to the static disguise managers and the
 * wheel icon cache. Those hold state from one world to the next, and the disconnect hook is the
 * only place here that empties them.
 */
package gg.melravel.lectern.client;

import gg.melravel.lectern.client.emote.WheelEntityIcons;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

/**
 * The client entrypoint: starts both disguise managers, ticks the dummies after every client tick,
 * and drops all disguises and cached icons when the client leaves a world.
 */
public class LecternClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ShapeshiftManager.init();
        BlockShapeshiftManager.init();
        // END_CLIENT_TICK fires once the client has finished its tick, so the dummies are ticked
        // after everything else in that tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> ShapeshiftManager.tickDummies());
        // This runs on leaving any world, so disguises and icons tied to the old world's entities
        // are gone before the next world loads.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            ShapeshiftManager.clearAll();
            BlockShapeshiftManager.clearAll();
            WheelEntityIcons.clear();
        });
    }
}
