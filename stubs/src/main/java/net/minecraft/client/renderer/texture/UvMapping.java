// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.client.renderer.texture;

/** Where a model's faces take their texture from, when not from the model's own UVs. */
public class UvMapping {
}
