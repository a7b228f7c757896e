// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.AnimationState;

public class Warden extends Mob {
    public Warden(EntityType<? extends Warden> type, Level level) {
        super(type, level);
    }

    private final AnimationState attackAnimationState = new AnimationState();
    private final AnimationState sonicBoomAnimationState = new AnimationState();

    /**
     * Nothing in this stub starts either animation state, so both checks stay false, unlike the
     * game, which starts them from entity events.
     */
    public boolean isAttacking() { return attackAnimationState.isStarted(); }
    public boolean isChargingSonicBoom() { return sonicBoomAnimationState.isStarted(); }
}
