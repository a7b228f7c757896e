// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Creeper extends Mob {
    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    private static final int MAX_SWELL = 30;
    private int swellDir = -1;
    private int swell;

    /** The fuse moves one tick in the swell direction each tick. */
    @Override
    public void tick() {
        super.tick();
        swell = Math.max(0, Math.min(MAX_SWELL, swell + swellDir));
    }

    public void setSwellDir(int swellDir) { this.swellDir = swellDir; }
    public int getSwell() { return swell; }
}
