// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.world.level;

public abstract class Level {
    protected long gameTime;

    public long getGameTime() {
        return gameTime;
    }
}
