/*
 * Swaps the entity handed to extractEntity before anything reads it, so the whole render state is
 * built from the dummy.
 */
package gg.melravel.lectern.mixin;

import gg.melravel.lectern.client.BlockShapeshiftManager;
import gg.melravel.lectern.client.ShapeshiftManager;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(EntityRenderDispatcher.class)
public abstract class EntityRenderDispatcherMixin {

    /**
     * Extracts a disguised entity's dummy in its place: the entity disguise's dummy, or the block
     * disguise's falling block.
     */
    @ModifyVariable(method = "extractEntity", at = @At("HEAD"), argsOnly = true)
    private Entity lectern$extractStandIn(Entity entity) {
        // The entity-disguise result is fed to the block-disguise lookup, so the block manager
        // decides last, on whatever the first lookup returned.
        return BlockShapeshiftManager.getRenderStandIn(ShapeshiftManager.getRenderStandIn(entity));
    }
}
