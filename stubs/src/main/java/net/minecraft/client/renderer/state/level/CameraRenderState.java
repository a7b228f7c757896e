// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.client.renderer.state.level;

/** Where the camera is this frame; it sits at the origin here. */
public class CameraRenderState {
}
