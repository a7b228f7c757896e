// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.entity.animal.fish;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Pufferfish extends Mob {
    public Pufferfish(EntityType<? extends Pufferfish> type, Level level) {
        super(type, level);
    }

    /**
     * The game keeps puff state in synched entity data; here it is a plain field.
     */
    private int puffState;

    public int getPuffState() { return puffState; }
    public void setPuffState(int puffState) { this.puffState = puffState; }
}
