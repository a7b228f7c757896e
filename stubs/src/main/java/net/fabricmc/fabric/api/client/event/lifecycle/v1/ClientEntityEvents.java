// Stand-in for Fabric API, not the real library.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;

public final class ClientEntityEvents {
    /** Fired by the client level when it adds an entity. */
    public static final Event<Load> ENTITY_LOAD = new Event<>(listeners -> (entity, world) -> {
        for (Load listener : listeners) listener.onLoad(entity, world);
    });

    private ClientEntityEvents() {}

    @FunctionalInterface
    public interface Load {
        void onLoad(Entity entity, ClientLevel world);
    }
}
