// Stand-in for Minecraft, not the game's own code.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier location) {
}
