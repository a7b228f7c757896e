// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.resources.Identifier;

/** A player's render state. */
public class AvatarRenderState extends HumanoidRenderState {
    public Identifier skin = AvatarRenderer.DEFAULT_SKIN;
}
