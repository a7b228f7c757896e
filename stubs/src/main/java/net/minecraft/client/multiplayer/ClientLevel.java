// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** The world as the client sees it: its entities and its game time. */
public class ClientLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();

    public void addEntity(Entity entity) {
        entities.add(entity);
        ClientEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }

    public Iterable<Entity> entitiesForRendering() {
        return entities;
    }

    /** One game tick: every entity still in the world ticks, and the game time moves on. */
    public void tickEntities() {
        entities.removeIf(Entity::isRemoved);
        for (Entity entity : List.copyOf(entities)) entity.tick();
        gameTime++;
    }
}
