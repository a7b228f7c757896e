// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height) {
}
