// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private boolean aggressive;

    protected Mob(EntityType<?> type, Level level) {
        super(type, level);
    }

    public boolean isAggressive() { return aggressive; }
    public void setAggressive(boolean aggressive) { this.aggressive = aggressive; }
}
