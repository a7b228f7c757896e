// Stand-in for Minecraft, not the game's own code.
package net.minecraft.network.syncher;

/** The key of one value in an entity's synched data. */
public record EntityDataAccessor<T>(int id) {
}
