// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.entity.monster.creaking;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.AnimationState;

public class Creaking extends Mob {
    public Creaking(EntityType<? extends Creaking> type, Level level) {
        super(type, level);
    }

    private final AnimationState attackAnimationState = new AnimationState();

    /** Event 4 starts the attack animation. */
    @Override
    public void handleEntityEvent(byte id) {
        // Any other event id is dropped here without reaching Mob, unlike the game, which passes
        // it on to super.
        if (id == 4) attackAnimationState.start(tickCount);
    }

    public boolean isAttacking() { return attackAnimationState.isStarted(); }
}
