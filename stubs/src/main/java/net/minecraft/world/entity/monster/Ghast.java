// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Ghast extends Mob {
    public Ghast(EntityType<? extends Ghast> type, Level level) {
        super(type, level);
    }

    /**
     * The game keeps this flag in synched entity data; here it is a plain field.
     */
    private boolean charging;

    public boolean isCharging() { return charging; }
    public void setCharging(boolean charging) { this.charging = charging; }
}
