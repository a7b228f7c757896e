// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.entity;

/** The limb swing of a walking entity. */
public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;
    private float positionScale = 1f;

    public void update(float targetSpeed, float factor) {
        speedOld = speed;
        speed += (Math.min(targetSpeed, 1f) - speed) * factor;
        position += speed;
    }

    public float speed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public float position() { return position * positionScale; }
}
