// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.entity;

public record ArmorModelSet<T>(T head, T chest, T legs, T feet) {
}
