// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private static final int SWING_DURATION = 6;
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
    public int hurtTime, hurtDuration, deathTime;
    public final SwingState swingState = new SwingState();
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        double dx = getX() - xo, dz = getZ() - zo;
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
        swingState.oldAnimation = swingState.animation;
        if (isSwinging() && ++swingState.ticks >= SWING_DURATION) {
            swingState.currentSwing = null;
            swingState.ticks = 0;
        }
        swingState.animation = (float) swingState.ticks / SWING_DURATION;
        walkAnimation.update((float) Math.sqrt(dx * dx + dz * dz) * 4f, 0.4f);
    }

    /**
     * Restarts the swing on every call; the game restarts it only when no swing is under way or
     * the current one is half done.
     */
    public void swing(InteractionHand hand) {
        swingState.currentSwing = hand;
        swingState.ticks = 0;
    }

    public boolean isSwinging() {
        return swingState.currentSwing != null;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    /** The arm swing in progress: which hand, how many ticks in, and how far through. */
    public static class SwingState {
        public InteractionHand currentSwing;
        public int ticks;
        public float oldAnimation, animation;
    }
}
