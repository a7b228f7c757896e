/*
 * Mixin accessors on the walk animation state. The names map speedOld to LastSpeed, position to
 * AnimationProgress and positionScale to TimeScale. Each getter has a matching setter, so the
 * whole swing can be copied value by value.
 */
package gg.melravel.lectern.mixin;

import net.minecraft.world.entity.WalkAnimationState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reaches the limb swing state that {@link WalkAnimationState} keeps private, so a disguise dummy
 * can copy it from the real entity.
 */
@Mixin(WalkAnimationState.class)
public interface ILimbAnimatorAccessor {

    @Accessor("speedOld")
    float lectern$getLastSpeed();

    @Accessor("speedOld")
    void lectern$setLastSpeed(float speed);

    @Accessor("position")
    float lectern$getAnimationProgress();

    @Accessor("position")
    void lectern$setAnimationProgress(float position);

    @Accessor("positionScale")
    float lectern$getTimeScale();

    @Accessor("positionScale")
    void lectern$setTimeScale(float scale);
}
