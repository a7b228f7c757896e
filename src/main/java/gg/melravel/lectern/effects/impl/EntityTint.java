/*
 * Per-entity tint table keyed by UUID. Setting a tint replaces the old one, and a missing entry
 * means the entity has no tint.
 */
package gg.melravel.lectern.effects.impl;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tints entities: each entity's model is drawn with its RGBA colour, translucent when alpha is
 * below 1.
 */
public class EntityTint {

    private final Map<UUID, float[]> tints = new ConcurrentHashMap<>();

    public void setTint(UUID uuid, float r, float g, float b, float a) {
        // Components are stored as given, in r, g, b, a order, with no clamping.
        tints.put(uuid, new float[] {r, g, b, a});
    }

    public void clearTint(UUID uuid) {
        tints.remove(uuid);
    }

    /** The entity's tint as {r, g, b, a}, or null when it has none. */
    public float[] getTint(UUID uuid) {
        return tints.get(uuid);
    }
}
