package gg.melravel.lectern.client;

import gg.melravel.lectern.mixin.ILimbAnimatorAccessor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.WalkAnimationState;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Runs disguises. Each disguised entity is rendered as a client-side dummy entity of
 * the disguise type, kept in sync with the real entity every tick.
 *
 * tickDummies syncs and ticks each dummy and replays the species animations through
 * ShapeshiftAnimations. The renderer then draws the dummy via getRenderStandIn.
 */
public class ShapeshiftManager {

    /**
     * Keyed by the real entity's UUID. The dummy is given the same UUID, so a lookup by either one
     * finds this entry.
     */
    private static final Map<UUID, Disguise> DISGUISES = new HashMap<>();

    private ShapeshiftManager() {}

    public static void init() {
        // Refresh the dimensions of disguised entities when they load, so their
        // hitbox matches the disguise.
        ClientEntityEvents.ENTITY_LOAD
                .register((entity, world) -> {
                    // Block disguises change the hitbox too, so their entities are refreshed here
                    // as well.
                    if (isDisguised(entity.getUUID())
                            || BlockShapeshiftManager.isBlockDisguised(entity.getUUID())) {
                        entity.refreshDimensions();
                    }
                });
    }

    private static final class Disguise {
        final EntityType<?> type;
        final String variant;
        Entity dummy;

        Disguise(EntityType<?> type, String variant) {
            this.type = type;
            this.variant = variant;
        }
    }

    public static void addDisguise(UUID targetUuid, String disguiseTypeId, String variant) {
        Identifier typeId = Identifier.tryParse(disguiseTypeId);
        // An unknown or unparsable type id returns before anything is removed, so any current
        // disguise stays in place.
        if (typeId == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(typeId)) {
            return;
        }
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(typeId);
        // An entity holds exactly one disguise at a time — swapping forms removes the
        // previous one (and its dummy) first.
        BlockShapeshiftManager.removeBlockDisguise(targetUuid);
        removeDisguise(targetUuid);
        DISGUISES.put(targetUuid, new Disguise(type, variant != null ? variant : ""));
        Entity real = findEntity(targetUuid);
        // When the entity isn't loaded yet, the ENTITY_LOAD handler in init refreshes it once it
        // appears.
        if (real != null) real.refreshDimensions();
    }

    public static void addDisguise(UUID targetUuid, String disguiseTypeId) {
        addDisguise(targetUuid, disguiseTypeId, "");
    }

    public static void removeDisguise(UUID targetUuid) {
        // Animation state is dropped even when no disguise exists, so a stale entry can't outlive
        // it.
        ShapeshiftAnimations.forget(targetUuid);
        Disguise removed = DISGUISES.remove(targetUuid);
        if (removed == null) return;
        if (removed.dummy != null) removed.dummy.discard();
        Entity real = findEntity(targetUuid);
        if (real != null) real.refreshDimensions();
    }

    public static void clearAll() {
        ShapeshiftAnimations.clear();
        // Copied to an array first because removeDisguise changes the map. Iterating keySet
        // directly would throw ConcurrentModificationException.
        for (UUID uuid : DISGUISES.keySet().toArray(new UUID[0])) {
            removeDisguise(uuid);
        }
    }

    // ─── Renderer hooks ────────────────────────────────────────────────────

    /**
     * True if this exact entity instance is a cached disguise dummy.
     */
    public static boolean isDisguiseDummy(Entity entity) {
        // The dummy shares its UUID with the real entity, so only the identity check tells them
        // apart.
        Disguise d = DISGUISES.get(entity.getUUID());
        return d != null && d.dummy == entity;
    }

    /**
     * While set, getRenderStandIn returns the real entity instead of the disguise dummy.
     */
    public static boolean isExtractingOwnBody() { return extractingOwnBody; }
    public static void setExtractingOwnBody(boolean v) { extractingOwnBody = v; }
    private static boolean extractingOwnBody = false;

    public static boolean isDisguised(UUID uuid) { return DISGUISES.containsKey(uuid); }

    /** The entity type the entity is disguised as, or null if not disguised. */
    public static EntityType<?> getDisguiseEntityType(UUID uuid) {
        Disguise d = DISGUISES.get(uuid);
        return d != null ? d.type : null;
    }


    /**
     * Returns the entity that should be rendered in place of `real`. Only disguised
     * entities get swapped; everything else passes through unchanged.
     */
    public static Entity getRenderStandIn(Entity real) {
        // This check stays cheap when nothing is disguised, because it runs for every rendered
        // entity.
        if (DISGUISES.isEmpty() || extractingOwnBody) return real;
        Disguise d = DISGUISES.get(real.getUUID());
        if (d == null) return real;
        // Skip our own dummy itself.
        if (real == d.dummy) return real;
        // A disguise matching the entity's own type renders the real entity, and no dummy is ever
        // created.
        if (real.getType() == d.type) return real; // already the disguise type
        Entity dummy = d.dummy;
        // The dummy is rebuilt when the real entity is in a different level than the cached dummy,
        // since a dummy is bound to the level it was created in.
        if (dummy == null || dummy.level() != real.level()) {
            if (!(real.level() instanceof ClientLevel cl)) return real;
            dummy = d.type.create(cl, EntitySpawnReason.LOAD);
            if (dummy == null) return real;
            // The dummy copies the real entity's UUID and id. The UUID copy is why a dummy passed
            // back in hits the same entry and needs the self-check above.
            dummy.setUUID(real.getUUID());
            dummy.setId(real.getId());
            // The dummy is ticked every client tick, so silencing it keeps it from playing its
            // species' sounds.
            dummy.setSilent(true);
            d.dummy = dummy;
            // Variant is re-applied every time the dummy is (re)created.
            ShapeshiftVariantHelper.applyVariant(dummy, d.variant);
        }
        // Syncing on every render call as well as every tick keeps the drawn pose current between
        // ticks.
        sync(real, dummy);
        return dummy;
    }

    private static void sync(Entity real, Entity dummy) {
        dummy.setPos(real.getX(), real.getY(), real.getZ());
        // Previous positions and rotations are copied too, so partial-tick interpolation matches
        // the real entity's motion.
        dummy.xo = real.xo;
        dummy.yo = real.yo;
        dummy.zo = real.zo;
        dummy.xOld = real.xOld;
        dummy.yOld = real.yOld;
        dummy.zOld = real.zOld;
        dummy.setYRot(facing(dummy, real.getYRot()));
        dummy.setXRot(real.getXRot());
        dummy.yRotO = facing(dummy, real.yRotO);
        dummy.xRotO = real.xRotO;
        dummy.setDeltaMovement(real.getDeltaMovement());
        dummy.setOnGround(real.onGround());
        dummy.setSprinting(real.isSprinting());
        dummy.setShiftKeyDown(real.isShiftKeyDown());
        dummy.setPose(real.getPose());
        dummy.setInvisible(real.isInvisible());
        dummy.setRemainingFireTicks(real.getRemainingFireTicks());
        // A shared tickCount keeps time-driven model animations in phase with the real entity.
        dummy.tickCount = real.tickCount;

        // Only copied when both sides are living. Other combinations keep just position, rotation
        // and flags.
        if (real instanceof LivingEntity realLiving
                && dummy instanceof LivingEntity dummyLiving) {
            syncLiving(realLiving, dummyLiving);
        }
    }

    private static void syncLiving(LivingEntity real, LivingEntity dummy) {
        dummy.yBodyRot = facing(dummy, real.yBodyRot);
        dummy.yBodyRotO = facing(dummy, real.yBodyRotO);
        dummy.yHeadRot = facing(dummy, real.yHeadRot);
        dummy.yHeadRotO = facing(dummy, real.yHeadRotO);
        dummy.hurtTime = real.hurtTime;
        dummy.hurtDuration = real.hurtDuration;
        dummy.deathTime = real.deathTime;

        LivingEntity.SwingState rs = real.swingState;
        LivingEntity.SwingState ds = dummy.swingState;
        ds.currentSwing = rs.currentSwing;
        ds.ticks = rs.ticks;
        ds.oldAnimation = rs.oldAnimation;
        ds.animation = rs.animation;

        syncEquipment(real, dummy);

        syncLimbs(real.walkAnimation, dummy.walkAnimation);

        syncAiming(real, dummy);
    }

    /**
     * Marks a mob dummy aggressive while the real entity holds a bow or crossbow in its
     * main hand, so the species' own aiming pose plays.
     */
    private static void syncAiming(LivingEntity real, LivingEntity dummy) {
        // setAggressive is written on every sync, so the aiming pose stops once the bow or
        // crossbow leaves the main hand.
        if (!(dummy instanceof Mob m)) return;
        ItemStack stack = real.getItemBySlot(EquipmentSlot.MAINHAND);
        m.setAggressive(stack.is(Items.BOW)
                || stack.is(Items.CROSSBOW));
    }

    /**
     * Returns the yaw to use for this dummy's model. The ender dragon's facing is turned
     * by 180° so a dragon disguise points the right way; everything else passes through.
     */
    private static float facing(Entity dummy, float yaw) {
        // The result is not wrapped: a yaw of 200 becomes 380.
        return dummy instanceof EnderDragon ? yaw + 180f : yaw;
    }

    private static void syncEquipment(LivingEntity real, LivingEntity dummy) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // The try is per slot, so a slot the dummy's type rejects skips only that slot.
            try {
                ItemStack realStack = real.getItemBySlot(slot);
                ItemStack dummyStack = dummy.getItemBySlot(slot);
                // Comparing first avoids copying a stack every frame. The copy keeps the dummy
                // from holding the real entity's stack.
                if (!ItemStack.matches(dummyStack, realStack)) {
                    dummy.setItemSlot(slot, realStack.copy());
                }
            } catch (Exception ignored) {}
        }
    }

    private static void syncLimbs(
            WalkAnimationState realAnim,
            WalkAnimationState dummyAnim) {
        // These casts only succeed when the ILimbAnimatorAccessor mixin is applied to
        // WalkAnimationState.
        ILimbAnimatorAccessor realAccess = (ILimbAnimatorAccessor) realAnim;
        ILimbAnimatorAccessor dummyAccess = (ILimbAnimatorAccessor) dummyAnim;
        dummyAccess.lectern$setLastSpeed(realAccess.lectern$getLastSpeed());
        dummyAnim.setSpeed(realAnim.speed());
        dummyAccess.lectern$setAnimationProgress(realAccess.lectern$getAnimationProgress());
        dummyAccess.lectern$setTimeScale(realAccess.lectern$getTimeScale());
    }

    public static void tickDummies() {
        if (DISGUISES.isEmpty()) return;
        for (Map.Entry<UUID, Disguise> entry : DISGUISES.entrySet()) {
            Disguise d = entry.getValue();
            Entity dummy = d.dummy;
            if (dummy == null) continue;  // not yet created via getRenderStandIn
            Entity real = findEntity(entry.getKey());
            // If the real entity isn't loaded, its dummy is kept but not ticked until it returns.
            if (real == null || real == dummy) continue;
            // Remember the flap phase before this tick.
            float flapBefore = ShapeshiftAnimations.flapTime(dummy);
            // Failures are caught per entry, so one broken disguise doesn't stop the others. flap
            // still runs after a failure.
            try {
                sync(real, dummy);
                ShapeshiftAnimations.apply(real, dummy);
                dummy.tick();
                // Ticking may move the dummy; pin it back to the real entity's position.
                dummy.setPos(real.getX(), real.getY(), real.getZ());
            } catch (Exception ignored) {}
            ShapeshiftAnimations.flap(real, dummy, flapBefore);
        }
    }

    private static Entity findEntity(UUID uuid) {
        ClientLevel world =
                Minecraft.getInstance().level;
        if (world == null) return null;
        // This is a linear scan of the rendered entities. It returns null when there is no level
        // or the entity isn't loaded.
        for (Entity e : world.entitiesForRendering()) {
            if (uuid.equals(e.getUUID())) return e;
        }
        return null;
    }
}
