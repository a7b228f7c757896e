// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockRenderState extends EntityRenderState {
    public BlockState blockState;
}
