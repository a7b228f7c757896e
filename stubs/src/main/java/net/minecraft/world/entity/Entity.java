// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public double xo, yo, zo, xOld, yOld, zOld;
    public float yRotO, xRotO;
    public int tickCount;
    private final EntityType<?> type;
    private final Level level;
    private final SynchedEntityData entityData = new SynchedEntityData();
    private UUID uuid = UUID.randomUUID();
    private int id;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround, sprinting, shiftKeyDown, invisible, silent, removed;
    private Pose pose = Pose.STANDING;
    private int remainingFireTicks;
    private EntityDimensions dimensions;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
    }

    /** Moves the entity on by a tick: the current place and facing become the previous ones, then it moves by its motion. */
    public void tick() {
        xOld = xo = x;
        yOld = yo = y;
        zOld = zo = z;
        setPos(x + deltaMovement.x(), y + deltaMovement.y(), z + deltaMovement.z());
        yRotO = yRot;
        xRotO = xRot;
        if (remainingFireTicks > 0) remainingFireTicks--;
        tickCount++;
    }

    public void handleEntityEvent(byte id) {
    }

    public EntityDimensions getDimensions(Pose pose) {
        return type.getDimensions();
    }

    /**
     * Only the dimensions change here; the game also resizes the bounding box.
     */
    public void refreshDimensions() {
        dimensions = getDimensions(getPose());
    }

    public float getBbHeight() { return dimensions.height(); }

    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public SynchedEntityData getEntityData() { return entityData; }
    public boolean isRemoved() { return removed; }

    public void discard() {
        removed = true;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    public Pose getPose() { return pose; }
    public void setPose(Pose pose) { this.pose = pose; }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }
    public void setSilent(boolean silent) { this.silent = silent; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { this.remainingFireTicks = ticks; }

    public boolean displayFireAnimation() {
        return remainingFireTicks > 0;
    }
}
