// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockRenderState extends EntityRenderState {
    public BlockState blockState;
}
