/*
 * Mixin accessor that writes the falling block's private blockState field, so a falling-block
 * dummy can be given any block state.
 */
package gg.melravel.lectern.mixin;

import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Sets the block state a falling block is drawn as.
 */
@Mixin(FallingBlockEntity.class)
public interface IFallingBlockEntityAccessor {

    @Accessor("blockState")
    void lectern$setBlockState(BlockState blockState);
}
