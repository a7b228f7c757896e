// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.SAND.defaultBlockState();
    private BlockPos startPos = new BlockPos(0, 0, 0);

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    public BlockState getBlockState() { return blockState; }
    /**
     * The game keeps the start position in synched entity data; here it is a plain field.
     */
    public void setStartPos(BlockPos pos) { this.startPos = pos; }
}
