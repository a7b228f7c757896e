// Stand-in for Minecraft, not the game's own code.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

/** An entity's values that the server keeps in step with the client. */
public class SynchedEntityData {
    private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

    /**
     * Unset keys give null here; the game throws.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        return (T) values.get(key);
    }

    public <T> void set(EntityDataAccessor<T> key, T value) {
        values.put(key, value);
    }
}
