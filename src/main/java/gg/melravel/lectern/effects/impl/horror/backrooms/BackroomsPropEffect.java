/*
 * Stores one block and a hide flag per entity UUID. A new setProp replaces the old prop; an entity
 * with no prop answers false and gets nothing drawn.
 */
package gg.melravel.lectern.effects.impl.horror.backrooms;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Gives entities a prop: a block drawn where the entity stands, which may hide the entity itself.
 */
public class BackroomsPropEffect {

    private final Map<UUID, Prop> props = new ConcurrentHashMap<>();

    public void setProp(UUID uuid, BlockState block, boolean hides) {
        props.put(uuid, new Prop(block, hides));
    }

    public int count() {
        return props.size();
    }

    public boolean has(UUID uuid) {
        return props.containsKey(uuid);
    }

    public boolean hides(UUID uuid) {
        Prop prop = props.get(uuid);
        // No prop counts as not hidden.
        return prop != null && prop.hides();
    }

    /** Draws the entity's prop block centred under the entity, whose position the pose is at. */
    public void submit(UUID uuid, PoseStack poseStack, SubmitNodeCollector collector, int light) {
        Prop prop = props.get(uuid);
        if (prop == null) {
            return;
        }
        // The block model spans 0 to 1 on each axis from the pose origin, so shifting by half a
        // block on x and z centres it on the entity with its bottom at the feet. The push and pop
        // leave the caller's pose untouched.
        poseStack.pushPose();
        poseStack.translate(-0.5F, 0F, -0.5F);
        collector.submitBlock(poseStack, prop.block(), light, OverlayTexture.NO_OVERLAY, 0);
        poseStack.popPose();
    }

    private record Prop(BlockState block, boolean hides) {
    }
}
