// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Guardian extends Mob {
    public Guardian(EntityType<? extends Guardian> type, Level level) {
        super(type, level);
    }

    private int activeAttackTarget;

    private void setActiveAttackTarget(int entityId) {
        this.activeAttackTarget = entityId;
    }

    /** The id of the entity the beam is on, 0 for none. */
    public int getActiveAttackTarget() { return activeAttackTarget; }
}
