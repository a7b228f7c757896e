/*
 * Draws a monster entity of one fixed type in place of each wearer. submit finds the wearer among
 * the level's rendered entities by UUID, then makes or reuses that wearer's costume. It copies the
 * wearer's facing onto the costume and runs the monster's own renderer at the current pose, so
 * placement comes from the pose and not from the costume's position.
 */
package gg.melravel.lectern.effects.impl.horror.monster;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * A costume of one monster type: the entities that wear it are drawn as that monster.
 */
public class MonsterCostumeEffect {

    private final EntityType<?> monster;
    private final Set<UUID> wearers = ConcurrentHashMap.newKeySet();
    /**
     * One monster per wearer. Each keeps its own UUID, so drawing it never re-enters a costume.
     */
    private final Map<UUID, Entity> costumes = new HashMap<>();

    public MonsterCostumeEffect(EntityType<?> monster) {
        this.monster = monster;
    }

    public void wear(UUID uuid) {
        wearers.add(uuid);
    }

    public boolean wears(UUID uuid) {
        return wearers.contains(uuid);
    }

    /** Draws the monster's model through its renderer where the wearer stands, facing as it faces. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void submit(UUID uuid, PoseStack poseStack, SubmitNodeCollector collector, int light, float partialTick) {
        Minecraft minecraft = Minecraft.getInstance();
        Entity wearer = find(minecraft, uuid);
        if (wearer == null) {
            return;
        }
        Entity costume = costumes.get(uuid);
        // A costume made in another level is rebuilt in the wearer's level, for example after the
        // level object changes.
        if (costume == null || costume.level() != wearer.level()) {
            costume = monster.create(wearer.level(), EntitySpawnReason.LOAD);
            // A null from create is not cached, so creation is tried again on the next call.
            if (costume == null) {
                return;
            }
            costumes.put(uuid, costume);
        }
        // Both the current and previous yaw are copied, so the renderer's partial-tick blend
        // between them matches the wearer's facing.
        costume.setYRot(wearer.getYRot());
        costume.yRotO = wearer.yRotO;
        // Body and head yaw exist only on living entities; a non-living pair keeps just the entity
        // yaw.
        if (wearer instanceof LivingEntity living && costume instanceof LivingEntity monsterBody) {
            monsterBody.yBodyRot = living.yBodyRot;
            monsterBody.yBodyRotO = living.yBodyRotO;
            monsterBody.yHeadRot = living.yHeadRot;
            monsterBody.yHeadRotO = living.yHeadRotO;
        }
        // The raw renderer type lets the costume, typed only as Entity, be passed to
        // createRenderState and submit.
        EntityRenderer renderer = minecraft.getEntityRenderDispatcher().getRenderer(costume);
        if (renderer == null) {
            return;
        }
        EntityRenderState state = renderer.createRenderState(costume, partialTick);
        // Uses the light given for the wearer in place of whatever was extracted for the costume.
        state.lightCoords = light;
        renderer.submit(state, poseStack, collector, new CameraRenderState());
    }

    /**
     * Linear scan over the rendered entities on every submit. Returns null when no level is loaded
     * or when the wearer is not among them.
     */
    private static Entity find(Minecraft minecraft, UUID uuid) {
        if (minecraft.level == null) {
            return null;
        }
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            if (uuid.equals(entity.getUUID())) {
                return entity;
            }
        }
        return null;
    }
}
