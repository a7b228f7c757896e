// Stand-in for Minecraft, not the game's own code.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.Identifier;

/** Entries by id, in registration order. */
public class Registry<T> implements HolderLookup<T> {
    private final Map<Identifier, T> entries = new LinkedHashMap<>();

    /**
     * A repeated id silently replaces the entry here; the game's registry throws.
     */
    public <V extends T> V register(Identifier id, V value) {
        entries.put(id, value);
        return value;
    }

    public boolean containsKey(Identifier id) {
        return entries.containsKey(id);
    }

    public T getValue(Identifier id) {
        return entries.get(id);
    }

    @Override
    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(entries.get(id));
    }
}
