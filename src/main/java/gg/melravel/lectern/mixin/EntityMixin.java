/*
 * Overrides every entity's size at the start of getDimensions with the size of its disguise. When
 * the entity has no disguise, the normal result follows.
 */
package gg.melravel.lectern.mixin;

import gg.melravel.lectern.client.BlockShapeshiftManager;
import gg.melravel.lectern.client.ShapeshiftManager;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Pose;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityMixin {

    /**
     * A disguised entity takes the hitbox of its disguise type; a block-disguised one that of a
     * falling block.
     */
    @Inject(method = "getDimensions", at = @At("HEAD"), cancellable = true)
    private void lectern$disguiseDimensions(Pose pose, CallbackInfoReturnable<EntityDimensions> cir) {
        Entity self = (Entity) (Object) this;
        EntityType<?> disguise = ShapeshiftManager.getDisguiseEntityType(self.getUUID());
        // The entity disguise is checked first, so it wins over a block disguise. Its size comes
        // from the type's base dimensions and ignores the pose argument, so crouching or swimming
        // do not change it.
        if (disguise != null) {
            cir.setReturnValue(disguise.getDimensions());
        } else if (BlockShapeshiftManager.isBlockDisguised(self.getUUID())) {
            // This makes the height 0.98, which the block disguise test asserts.
            cir.setReturnValue(EntityTypes.FALLING_BLOCK.getDimensions());
        }
    }
}
