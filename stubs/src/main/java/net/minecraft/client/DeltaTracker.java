// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    /** A tracker that is always at the end of the tick. */
    DeltaTracker ONE = runsNormally -> 1f;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
