// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.state.level;

/** Where the camera is this frame; it sits at the origin here. */
public class CameraRenderState {
}
