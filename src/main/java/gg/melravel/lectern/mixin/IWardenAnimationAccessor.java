/*
 * Mixin accessors for two private warden animation states. The getters say charging and attacking;
 * the fields are sonicBoomAnimationState and attackAnimationState.
 */
package gg.melravel.lectern.mixin;

import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.monster.warden.Warden;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reaches the warden's attack and sonic-boom charge animations.
 */
@Mixin(Warden.class)
public interface IWardenAnimationAccessor {

    @Accessor("sonicBoomAnimationState")
    AnimationState lectern$getChargingSonicBoomAnimationState();

    @Accessor("attackAnimationState")
    AnimationState lectern$getAttackingAnimationState();
}
