// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.Identifier;

public interface HolderLookup<T> {
    Optional<T> getOptional(Identifier id);
}
