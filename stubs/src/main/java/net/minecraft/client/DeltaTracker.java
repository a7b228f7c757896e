// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    /** A tracker that is always at the end of the tick. */
    DeltaTracker ONE = runsNormally -> 1f;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
