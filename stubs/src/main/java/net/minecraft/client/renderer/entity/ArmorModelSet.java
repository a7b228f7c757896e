// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.client.renderer.entity;

public record ArmorModelSet<T>(T head, T chest, T legs, T feet) {
}
