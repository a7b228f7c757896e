// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.resources.Identifier;

/** A player's render state. */
public class AvatarRenderState extends HumanoidRenderState {
    public Identifier skin = AvatarRenderer.DEFAULT_SKIN;
}
