// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.entity.animal.golem;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class IronGolem extends Mob {
    public IronGolem(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
    }

    private int attackAnimationTick;

    @Override
    public void tick() {
        super.tick();
        if (attackAnimationTick > 0) attackAnimationTick--;
    }

    /** Event 4 starts the arm swing of an attack. */
    @Override
    public void handleEntityEvent(byte id) {
        if (id == 4) attackAnimationTick = 10;
    }

    public int getAttackAnimationTick() { return attackAnimationTick; }
}
