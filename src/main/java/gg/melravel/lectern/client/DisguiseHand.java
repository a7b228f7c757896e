package gg.melravel.lectern.client;

import com.mojang.blaze3d.vertex.PoseStack;

import gg.melravel.lectern.mixin.IModelPartAccessor;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public final class DisguiseHand {

    /**
     * Upper bound, in model units, for the copied limb's longest box side; larger limbs are scaled
     * down to fit.
     */
    private static final float MAX_LENGTH = 14f;

    /**
     * Names are tried in list order and the first one with geometry wins. For example, a model
     * with no "right_arm" but a solid "right_front_leg" uses the leg.
     */
    private static final List<String> RIGHT = List.of("right_arm", "right_front_leg", "right_leg", "right_hind_leg");
    private static final List<String> LEFT = List.of("left_arm", "left_front_leg", "left_leg", "left_hind_leg");

    /**
     * Maps each original limb part to its private copy. The copy is posed freely each frame
     * without touching the shared model.
     */
    private static final Map<ModelPart, ModelPart> COPIES = new IdentityHashMap<>();
    /**
     * Keyed by model root, then by side (true means right). Because computeIfAbsent stores nothing
     * for a null result, a model without a matching limb is searched again on each call.
     */
    private static final Map<ModelPart, Map<Boolean, ModelPart>> LIMBS = new IdentityHashMap<>();

    private DisguiseHand() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean render(PoseStack poseStack, SubmitNodeCollector collector, int light,
                                 boolean right, PartPose armPose) {
        Minecraft minecraft = Minecraft.getInstance();
        Entity self = minecraft.player;
        if (self == null || !ShapeshiftManager.isDisguised(self.getUUID())) {
            return false;
        }

        Entity standIn = ShapeshiftManager.getRenderStandIn(self);
        if (standIn == self || !(standIn instanceof LivingEntity dummy)) {
            return false;
        }

        EntityRenderer<?, ?> renderer = minecraft.getEntityRenderDispatcher().getRenderer(dummy);
        // From here on the method returns true even when nothing gets drawn.
        if (!(renderer instanceof LivingEntityRenderer living)) {
            return true;
        }

        LivingEntityRenderState state;
        try {
            // A partial tick of 1.0 is used. Any exception while building the state ends the call
            // without drawing.
            state = (LivingEntityRenderState) living.createRenderState(dummy, 1.0f);
        } catch (Exception ignored) {
            return true;
        }

        EntityModel<?> model = living.getModel();

        ModelPart limb = LIMBS
                .computeIfAbsent(model.root(), root -> new HashMap<>())
                .computeIfAbsent(right, side -> find(model.root(), side ? RIGHT : LEFT));
        if (limb == null) {
            return true;
        }

        // A copy is used so that pose() can reset and rescale it freely.
        ModelPart copy = COPIES.computeIfAbsent(limb, DisguiseHand::copy);
        pose(copy, armPose, right);

        Identifier texture = living.getTextureLocation(state);
        collector.submitModelPart(copy, poseStack, model.renderType(texture), light,
                OverlayTexture.NO_OVERLAY, null);
        return true;
    }

    // Breadth-first search for the first named limb that actually has geometry.
    private static @Nullable ModelPart find(ModelPart root, List<String> names) {
        // With breadth-first order and putIfAbsent, each name maps to its shallowest occurrence in
        // the tree.
        Map<String, ModelPart> byName = new HashMap<>();
        Deque<ModelPart> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            for (Map.Entry<String, ModelPart> child : ((IModelPartAccessor) queue.poll()).lectern$getChildren().entrySet()) {
                byName.putIfAbsent(child.getKey(), child.getValue());
                queue.add(child.getValue());
            }
        }

        // The first listed name whose part, or any descendant, holds cubes is chosen.
        for (String name : names) {
            ModelPart part = byName.get(name);
            if (part != null && hasCubes(part)) {
                return part;
            }
        }
        return null;
    }

    /**
     * A part counts as solid if it or any descendant, checked recursively, has at least one cube.
     */
    private static boolean hasCubes(ModelPart part) {
        IModelPartAccessor accessor = (IModelPartAccessor) part;
        if (!accessor.lectern$getCuboids().isEmpty()) {
            return true;
        }
        for (ModelPart child : accessor.lectern$getChildren().values()) {
            if (hasCubes(child)) {
                return true;
            }
        }
        return false;
    }

    private static ModelPart copy(ModelPart original) {
        IModelPartAccessor accessor = (IModelPartAccessor) original;
        Map<String, ModelPart> children = new HashMap<>();
        // Children are copied recursively under the same names, so the whole subtree is
        // duplicated.
        accessor.lectern$getChildren().forEach((name, child) -> children.put(name, copy(child)));
        ModelPart copy = new ModelPart(accessor.lectern$getCuboids(), children);
        // The copy takes the original's initial pose and resets to it, so it starts at the
        // original's rest pose.
        copy.setInitialPose(original.getInitialPose());
        copy.resetPose();
        return copy;
    }

    // Positions the copied limb at the arm, scaled down so its longest side fits MAX_LENGTH.
    private static void pose(ModelPart copy, PartPose armPose, boolean right) {
        // Every part in the subtree is reset and forced visible each call, so state left from
        // earlier frames is cleared.
        copy.getAllParts().forEach(part -> {
            part.resetPose();
            part.visible = true;
        });

        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, minZ = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;
        // The bounding box covers only the copy's own cubes, not those of its children.
        for (ModelPart.Cube cube : ((IModelPartAccessor) copy).lectern$getCuboids()) {
            minX = Math.min(minX, cube.minX);
            minY = Math.min(minY, cube.minY);
            minZ = Math.min(minZ, cube.minZ);
            maxX = Math.max(maxX, cube.maxX);
            maxY = Math.max(maxY, cube.maxY);
            maxZ = Math.max(maxZ, cube.maxZ);
        }
        // If there are no own cubes, the box stays at the sentinel values, so it collapses to zero
        // and scale stays 1.
        if (minX == Float.MAX_VALUE) {
            minX = minY = minZ = maxX = maxY = maxZ = 0f;
        }

        float longest = Math.max(maxY - minY, Math.max(maxX - minX, maxZ - minZ));
        // For example, a longest side of 16 gives a scale of 14/16 = 0.875, while a longest side
        // of 12 keeps a scale of 1.
        float scale = longest > MAX_LENGTH ? MAX_LENGTH / longest : 1f;

        float armCenterX = right ? -1f : 1f;
        // This centres the scaled box horizontally about a point one unit to the side of the arm
        // pivot, mirrored between left and right.
        copy.x = armPose.x() + (armCenterX - ((minX + maxX) / 2f) * scale);
        // Places the scaled box's top edge (minY) two units above the arm pivot along the model's
        // y axis.
        copy.y = armPose.y() + (-2f - minY * scale);
        copy.z = armPose.z() - ((minZ + maxZ) / 2f) * scale;

        copy.xRot = 0f;
        copy.yRot = 0f;
        // A slight 0.1-radian roll is applied, mirrored per side.
        copy.zRot = right ? 0.1f : -0.1f;
        copy.xScale = scale;
        copy.yScale = scale;
        copy.zScale = scale;
    }
}
