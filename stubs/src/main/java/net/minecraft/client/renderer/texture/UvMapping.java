// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.texture;

/** Where a model's faces take their texture from, when not from the model's own UVs. */
public class UvMapping {
}
