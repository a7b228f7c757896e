/*
 * Keeps a client-side map from entity UUID to a block disguise, which holds a parsed block state
 * and a falling-block entity that is built lazily for rendering. Adding a block disguise first
 * clears any ShapeshiftManager disguise and any earlier block disguise for that UUID. Removing one
 * discards its dummy. Both paths then ask the matching loaded entity to refresh its dimensions.
 * getRenderStandIn is the per-render hook: it swaps a disguised entity for its dummy and copies
 * the real entity's motion state onto the dummy on every call.
 */
package gg.melravel.lectern.client;

import gg.melravel.lectern.mixin.IFallingBlockEntityAccessor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockShapeshiftManager {

    /**
     * One entry per target UUID, and put replaces any earlier entry. The dummy inside each entry
     * stays null until the entity is first rendered.
     */
    private static final Map<UUID, BlockDisguise> BLOCK_DISGUISES = new HashMap<>();

    private BlockShapeshiftManager() {
    }

    public static void init() {
    }

    public static void addBlockDisguise(UUID targetUuid, String blockStateString) {
        // If the string cannot be parsed, the method returns before anything is removed, so
        // existing disguises stay untouched.
        BlockState blockState = parseBlockState(blockStateString);
        if (blockState == null) {
            return;
        }

        // Removing the old block disguise goes through removeBlockDisguise rather than letting put
        // overwrite it, so its dummy is discarded instead of being dropped silently.
        ShapeshiftManager.removeDisguise(targetUuid);
        removeBlockDisguise(targetUuid);
        BLOCK_DISGUISES.put(targetUuid, new BlockDisguise(blockState));

        // The entity recomputes its size now that its disguise has changed. If the entity isn't
        // loaded in the client level, this step is skipped.
        Entity real = findEntity(targetUuid);
        if (real != null) {
            real.refreshDimensions();
        }
    }

    public static void removeBlockDisguise(UUID targetUuid) {
        // An unknown UUID gives null here, so repeated or stray removals do nothing.
        BlockDisguise disguise = BLOCK_DISGUISES.remove(targetUuid);
        if (disguise == null) {
            return;
        }

        if (disguise.dummy != null) {
            disguise.dummy.discard();
        }

        Entity real = findEntity(targetUuid);
        if (real != null) {
            real.refreshDimensions();
        }
    }

    public static void clearAll() {
        // The keys are copied to an array first because removeBlockDisguise deletes from the map,
        // and iterating keySet directly while it changes would throw
        // ConcurrentModificationException.
        for (UUID uuid : BLOCK_DISGUISES.keySet().toArray(new UUID[0])) {
            removeBlockDisguise(uuid);
        }
    }

    public static boolean isBlockDisguised(UUID uuid) {
        return BLOCK_DISGUISES.containsKey(uuid);
    }

    public static BlockState getBlockState(UUID uuid) {
        BlockDisguise disguise = BLOCK_DISGUISES.get(uuid);
        return disguise != null ? disguise.blockState : null;
    }

    // Returns a falling-block dummy to render in place of a block-disguised entity, creating it lazily.
    public static Entity getRenderStandIn(Entity real) {
        if (BLOCK_DISGUISES.isEmpty()) {
            return real;
        }

        BlockDisguise disguise = BLOCK_DISGUISES.get(real.getUUID());
        // The dummy shares the real entity's UUID, so when the dummy itself reaches this method it
        // is returned unchanged rather than swapped again.
        if (disguise == null || real == disguise.dummy) {
            return real;
        }

        FallingBlockEntity dummy = disguise.dummy;
        // A dummy is bound to the level it was created in, so it is rebuilt when there is none yet
        // or when the real entity now sits in a different level.
        if (dummy == null || dummy.level() != real.level()) {
            if (!(real.level() instanceof ClientLevel world)) {
                return real;
            }
            dummy = EntityTypes.FALLING_BLOCK.create(world, EntitySpawnReason.LOAD);
            if (dummy == null) {
                return real;
            }
            ((IFallingBlockEntityAccessor) dummy).lectern$setBlockState(disguise.blockState);
            // Copying the UUID and numeric id lets lookups by either value on the dummy resolve to
            // the real entity's disguise.
            dummy.setUUID(real.getUUID());
            dummy.setId(real.getId());
            disguise.dummy = dummy;
        }

        // Syncing runs on every call, not only at creation, so the dummy follows the entity from
        // frame to frame.
        sync(real, dummy);
        return dummy;
    }

    /**
     * Both current and previous positions and yaw are copied so that interpolation between ticks
     * matches the real entity instead of jumping.
     */
    private static void sync(Entity real, FallingBlockEntity dummy) {
        dummy.setPos(real.getX(), real.getY(), real.getZ());
        dummy.xo = real.xo;
        dummy.yo = real.yo;
        dummy.zo = real.zo;
        dummy.xOld = real.xOld;
        dummy.yOld = real.yOld;
        dummy.zOld = real.zOld;
        dummy.setYRot(real.getYRot());
        dummy.yRotO = real.yRotO;
        dummy.setDeltaMovement(real.getDeltaMovement());
        dummy.setOnGround(real.onGround());
        dummy.setInvisible(real.isInvisible());
        dummy.tickCount = real.tickCount;
        dummy.setStartPos(real.blockPosition());
    }

    private static BlockState parseBlockState(String blockStateString) {
        try {
            // The false flag disallows tag syntax. Any parse failure becomes null.
            return BlockStateParser.parseForBlock(BuiltInRegistries.BLOCK, blockStateString, false).blockState();
        } catch (Exception ignored) {
            return null;
        }
    }

    private static Entity findEntity(UUID uuid) {
        // This returns null when no level is loaded. Otherwise it does a linear scan of the
        // level's renderable entities.
        ClientLevel world = Minecraft.getInstance().level;
        if (world == null) {
            return null;
        }

        for (Entity entity : world.entitiesForRendering()) {
            if (uuid.equals(entity.getUUID())) {
                return entity;
            }
        }
        return null;
    }

    private static final class BlockDisguise {
        final BlockState blockState;
        /**
         * This field is mutable because getRenderStandIn assigns it on first use and replaces it
         * after a level change.
         */
        FallingBlockEntity dummy;

        BlockDisguise(BlockState blockState) {
            this.blockState = blockState;
        }
    }
}
