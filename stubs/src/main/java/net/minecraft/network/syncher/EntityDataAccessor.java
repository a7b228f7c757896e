// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.network.syncher;

/** The key of one value in an entity's synched data. */
public record EntityDataAccessor<T>(int id) {
}
