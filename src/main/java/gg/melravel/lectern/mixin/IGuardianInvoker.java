/*
 * Mixin invoker for the guardian's private setActiveAttackTarget, so other code can aim a
 * guardian's beam by entity id.
 */
package gg.melravel.lectern.mixin;

import net.minecraft.world.entity.monster.Guardian;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Points a guardian's beam at an entity id, or at none with 0.
 */
@Mixin(Guardian.class)
public interface IGuardianInvoker {

    @Invoker("setActiveAttackTarget")
    void lectern$setActiveAttackTarget(int entityId);
}
