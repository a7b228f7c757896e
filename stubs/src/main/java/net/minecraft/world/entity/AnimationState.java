// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.entity;

/** A keyframe animation of a model: started at a tick, or stopped. */
public class AnimationState {
    private int startTick = -1;

    public void start(int tickCount) {
        startTick = tickCount;
    }

    public boolean isStarted() {
        return startTick >= 0;
    }
}
