// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.level;

public abstract class Level {
    /**
     * This is a plain field here; the game reads game time from the level data.
     */
    protected long gameTime;

    public long getGameTime() {
        return gameTime;
    }
}
