// Stand-in for Minecraft, not the game's own code.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.Identifier;

public interface HolderLookup<T> {
    Optional<T> getOptional(Identifier id);
}
