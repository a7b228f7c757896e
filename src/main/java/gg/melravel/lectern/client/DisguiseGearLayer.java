package gg.melravel.lectern.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import gg.melravel.lectern.duck.IDisguiseGearState;
import gg.melravel.lectern.mixin.IModelPartAccessor;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.CrossedArmsItemLayer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.DolphinCarryingItemLayer;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.client.renderer.entity.layers.FoxHeldItemLayer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.PandaHoldsItemLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Draws a disguise's gear (helmet, head item, main hand and off-hand) on any
 * creature model, using the gear the render state carries.
 *
 * <p>Items are anchored to parts of the model:
 * <ul>
 *   <li>Main hand to the right arm, or the mouth when the model has no right arm.</li>
 *   <li>Off-hand to the left arm, or down the side of the body.</li>
 *   <li>The helmet to the head, to every other head, or to each eye when the
 *       head carries a pair of them.</li>
 *   <li>The head item on the head.</li>
 * </ul>
 * When no part is found, the whole model's extent stands in for it.
 *
 * <p>Anchors are found by a breadth-first walk over the model's parts and kept
 * per model.
 */
public class DisguiseGearLayer<S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends RenderLayer<S, M> {

    private static final float HELMET_CUBE = 8.0F;
    private static final float MOUTH_REFERENCE_WIDTH = 6.0F;

    // The vanilla head model in armour scale, baked once.
    private final HumanoidModel<HumanoidRenderState> helmetModel;
    /**
     * Not changed here; the helmet's placement comes from the pose stack alone.
     */
    private final HumanoidRenderState helmetPose = new HumanoidRenderState();
    private final EquipmentLayerRenderer equipmentRenderer;

    // Anchors found for each model root.
    private final Map<ModelPart, Anchors> anchors = new IdentityHashMap<>();

    public DisguiseGearLayer(RenderLayerParent<S, M> renderer, EntityRendererProvider.Context context) {
        super(renderer);
        this.helmetModel = new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_ARMOR.head()));
        this.equipmentRenderer = context.getEquipmentRenderer();
    }

    /**
     * Which kinds of item the given layers already draw: held items, a helmet,
     * or a head item.
     */
    public record Coverage(boolean hands, boolean helmet, boolean headItem) {
    }

    public static Coverage coverage(List<? extends RenderLayer<?, ?>> layers) {
        boolean hands = false, helmet = false, headItem = false;
        for (RenderLayer<?, ?> layer : layers) {
            // Each layer counts once, for the first kind it matches. An empty list gives false for
            // all three.
            if (layer instanceof ItemInHandLayer
                    || layer instanceof CrossedArmsItemLayer
                    || layer instanceof FoxHeldItemLayer
                    || layer instanceof DolphinCarryingItemLayer
                    || layer instanceof PandaHoldsItemLayer) {
                hands = true;
            } else if (layer instanceof HumanoidArmorLayer) {
                // the armour layer covers the head slot
                helmet = true;
            } else if (layer instanceof CustomHeadLayer) {
                headItem = true;
            }
        }
        return new Coverage(hands, helmet, headItem);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, S state, float yRot, float xRot) {
        // Only render states carrying disguise gear, and only when the gear is worn.
        if (!(state instanceof IDisguiseGearState gear) || !gear.lectern$wearsGear()) {
            return;
        }

        ItemStack helmet = gear.lectern$helmetGear();
        // The head item needs both the flag and a non-empty item on the render state.
        boolean headItem = gear.lectern$showsHeadItem() && !state.headItem.isEmpty();
        ItemStackRenderState mainHand = gear.lectern$mainHandGear();
        ItemStackRenderState offHand = gear.lectern$offHandGear();
        // Nothing to draw, so no anchors are worked out.
        if (helmet.isEmpty() && !headItem && mainHand.isEmpty() && offHand.isEmpty()) {
            return;
        }

        // Anchors are found once per model root and reused.
        ModelPart root = getParentModel().root();
        // Kept per root object, not per model class, and worked out on the first submit that has
        // gear.
        Anchors anchor = anchors.computeIfAbsent(root, Anchors::find);
        // A hand item rides its arm when the model has one.
        boolean mainInArm = !mainHand.isEmpty() && anchor.rightArmPath() != null;
        boolean offInArm = !offHand.isEmpty() && anchor.leftArmPath() != null;

        if (mainInArm) {
            submitArm(poseStack, collector, light, state, mainHand, anchor.rightArmPath());
        }
        if (offInArm) {
            submitArm(poseStack, collector, light, state, offHand, anchor.leftArmPath());
        }

        // The head is entered if anything goes there: the helmet, the head item, or a main hand
        // without an arm.
        if (!helmet.isEmpty() || headItem || (!mainHand.isEmpty() && !mainInArm)) {
            poseStack.pushPose();
            Box head = anchor.enterHead(poseStack, root);
            if (anchor.faceBehind()) {
                // The face is on the far side, so turn the head gear around to face it.
                poseStack.translate(head.centerX() / 16F, 0F, head.centerZ() / 16F);
                poseStack.rotateDegrees(Axis.YP, 180F);
                poseStack.translate(-head.centerX() / 16F, 0F, -head.centerZ() / 16F);
            }
            // A head with a pair of eyes gets one helmet on each eye instead.
            if (!helmet.isEmpty() && anchor.eyePaths().isEmpty()) {
                submitHelmet(poseStack, collector, light, state, helmet, head);
            }
            if (headItem) {
                submitHeadItem(poseStack, collector, light, state, head);
            }
            // A main hand the arms cannot carry goes to the mouth.
            if (!mainHand.isEmpty() && !mainInArm) {
                submitMouth(poseStack, collector, light, state, mainHand, anchor.mouthOf(head));
            }
            poseStack.popPose();
        }

        if (!helmet.isEmpty()) {
            // Every further head, and every eye, gets its own helmet.
            List<List<ModelPart>> extras = new ArrayList<>(anchor.extraHeadPaths());
            extras.addAll(anchor.eyePaths());
            for (List<ModelPart> path : extras) {
                Box extra = Anchors.skullOf(path.get(path.size() - 1));
                // An extra part with no cubes of its own gets no helmet.
                if (extra == null) {
                    continue;
                }
                poseStack.pushPose();
                for (ModelPart part : path) {
                    part.translateAndRotate(poseStack);
                }
                submitHelmet(poseStack, collector, light, state, helmet, extra);
                poseStack.popPose();
            }
        }

        if (!offHand.isEmpty() && !offInArm) {
            poseStack.pushPose();
            Box body = anchor.enterBody(poseStack, root);
            submitSide(poseStack, collector, light, state, offHand, body);
            poseStack.popPose();
        }
    }

    private void submitHelmet(PoseStack poseStack, SubmitNodeCollector collector, int light, S state, ItemStack helmet, Box head) {
        // Only equippable items with an equipment asset are drawn as a helmet.
        Equippable equippable = helmet.get(DataComponents.EQUIPPABLE);
        if (equippable == null || equippable.assetId().isEmpty()) {
            return;
        }
        // Keep the helmet no taller than the head is wide or deep.
        float height = Math.min(head.height(), Math.max(head.width(), head.depth()));
        poseStack.pushPose();
        // Model units are 16 to a block, hence every /16F. The vanilla head cube spans y -8 to 0
        // and is 8 wide, so scaling by size/8 and moving its base to minY + height makes it cover
        // minY down to minY + height. Example: a head 10 wide, 6 tall and 10 deep gives height =
        // min(6, 10) = 6 and a scale of 1.25, 0.75, 1.25.
        poseStack.translate(head.centerX() / 16F, (head.minY + height) / 16F, head.centerZ() / 16F);
        poseStack.scale(head.width() / HELMET_CUBE, height / HELMET_CUBE, head.depth() / HELMET_CUBE);
        equipmentRenderer.renderLayers(
                EquipmentClientInfo.LayerType.HUMANOID,
                equippable.assetId().get(),
                helmetModel,
                helmetPose,
                helmet,
                poseStack,
                collector,
                light,
                state.outlineColor);
        poseStack.popPose();
    }

    private void submitHeadItem(PoseStack poseStack, SubmitNodeCollector collector, int light, S state, Box head) {
        poseStack.pushPose();
        // Scaled to the head box and turned into the head item's usual pose.
        poseStack.translate(head.centerX() / 16F, head.centerY() / 16F, head.centerZ() / 16F);
        poseStack.scale(head.width() / 8F, head.height() / 8F, head.depth() / 8F);
        poseStack.rotateDegrees(Axis.YP, 180F);
        // The negative y and z scale flips the item into model space, where y grows downward.
        poseStack.scale(0.625F, -0.625F, -0.625F);
        state.headItem.submit(poseStack, collector, light, OverlayTexture.NO_OVERLAY, state.outlineColor);
        poseStack.popPose();
    }

    private void submitMouth(PoseStack poseStack, SubmitNodeCollector collector, int light, S state, ItemStackRenderState item, Box head) {
        poseStack.pushPose();
        // Placed three quarters of the way down the head, on its front face at minZ.
        poseStack.translate(head.centerX() / 16F, (head.minY + head.height() * 0.75F) / 16F, head.minZ / 16F);
        // Example: a head 8 wide gives 8 / 6 = 1.33. A head 2 wide would give 0.33 and is raised
        // to 0.5; one 24 wide gives 4 and is capped at 3.
        float scale = clamp(Math.max(head.width(), head.depth()) / MOUTH_REFERENCE_WIDTH, 0.5F, 3F);
        poseStack.scale(scale, scale, scale);
        // Carried in the mouth rather than held aloft.
        poseStack.rotateDegrees(Axis.XP, 90F);
        item.submit(poseStack, collector, light, OverlayTexture.NO_OVERLAY, state.outlineColor);
        poseStack.popPose();
    }

    // Held at the end of the arm, scaled with the arm's width.
    private void submitArm(PoseStack poseStack, SubmitNodeCollector collector, int light, S state, ItemStackRenderState item, List<ModelPart> armPath) {
        Box arm = Anchors.ownCubes(armPath.get(armPath.size() - 1));
        if (arm == null) {
            return;
        }
        poseStack.pushPose();
        for (ModelPart part : armPath) {
            part.translateAndRotate(poseStack);
        }
        // The held end is the arm's lower end (maxY) at its front face (minZ).
        poseStack.translate(arm.centerX() / 16F, arm.maxY / 16F, arm.minZ / 16F);
        // A vanilla arm is 4 units wide, giving scale 1. Example: 6 wide gives 1.5, and anything
        // past 8 is capped at 2.
        float scale = clamp(arm.width() / 4F, 1F, 2F);
        poseStack.scale(scale, scale, scale);
        poseStack.rotateDegrees(Axis.XP, -90F);
        poseStack.rotateDegrees(Axis.YP, 180F);
        item.submit(poseStack, collector, light, OverlayTexture.NO_OVERLAY, state.outlineColor);
        poseStack.popPose();
    }

    /**
     * Whether the model has a right or left arm with geometry of its own; the
     * answer is kept per model.
     */
    public static boolean hasArm(ModelPart root, boolean right) {
        // Both sides are worked out at once and kept per root object. Index 0 is the right arm and
        // index 1 the left.
        boolean[] arms = HAS_ARMS.computeIfAbsent(root, r -> new boolean[] {
                Anchors.armPath(r, true) != null,
                Anchors.armPath(r, false) != null});
        return arms[right ? 0 : 1];
    }

    /**
     * Static, so the answers are shared by every layer instance.
     */
    private static final Map<ModelPart, boolean[]> HAS_ARMS =
            Collections.synchronizedMap(new IdentityHashMap<>());

    // An off-hand item with no arm to hold it, hung down the side of the body.
    private void submitSide(PoseStack poseStack, SubmitNodeCollector collector, int light, S state, ItemStackRenderState item, Box body) {
        poseStack.pushPose();
        poseStack.translate(body.maxX / 16F, body.centerY() / 16F, body.centerZ() / 16F);
        // Example: a body 12 tall and 4 deep gives 4 / 6 = 0.67.
        float scale = clamp(Math.min(body.height(), body.depth()) / 6F, 0.5F, 3F);
        poseStack.scale(scale, scale, scale);
        poseStack.rotateDegrees(Axis.YP, 90F);
        item.submit(poseStack, collector, light, OverlayTexture.NO_OVERLAY, state.outlineColor);
        poseStack.popPose();
    }

    private static float clamp(float value, float min, float max) {
        // If min were above max, min would be returned.
        return Math.max(min, Math.min(max, value));
    }

    private record Box(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        float width() { return maxX - minX; }
        float height() { return maxY - minY; }
        float depth() { return maxZ - minZ; }
        float centerX() { return (minX + maxX) / 2F; }
        float centerY() { return (minY + maxY) / 2F; }
        float centerZ() { return (minZ + maxZ) / 2F; }
    }

    /**
     * Where a model's head, body and arms are: the chain of parts from the root
     * down to each.
     */
    private record Anchors(
            @Nullable List<ModelPart> headPath,
            @Nullable List<ModelPart> bodyPath,
            @Nullable List<ModelPart> rightArmPath,
            @Nullable List<ModelPart> leftArmPath,
            List<List<ModelPart>> extraHeadPaths,
            List<List<ModelPart>> eyePaths,
            boolean faceBehind,
            boolean capped) {
        static Anchors find(ModelPart root) {
            List<ModelPart> head = pathTo(root, "head");
            List<ModelPart> body = pathTo(root, "body");
            // A face behind is only looked for when there is no head, and a capped body only when
            // neither applies, so at most one of the two is set.
            boolean faceBehind = head == null && mouthBehind(body);
            return new Anchors(head, body, armPath(root, true), armPath(root, false),
                    otherHeads(root, head), eyes(head),
                    faceBehind, head == null && !faceBehind && isCap(body));
        }

        /**
         * Whether the body is no deeper than 1.2 times its width or height.
         */
        private static boolean isCap(@Nullable List<ModelPart> bodyPath) {
            Box body = bodyPath == null ? null : ownCubes(bodyPath.get(bodyPath.size() - 1));
            // Example: a body 10 wide, 8 tall and 12 deep is a cap, because 12 <= 10 * 1.2. At 13
            // deep it is long, and enterHead takes its front slice instead.
            return body != null && body.depth() <= Math.max(body.width(), body.height()) * 1.2F;
        }

        /**
         * The box the mouth item is placed against; for a capped body the head box
         * is stretched to twice its height.
         */
        Box mouthOf(Box head) {
            if (!capped) {
                return head;
            }
            // minY stays fixed and the box grows downward, since minY is the top here. For a
            // capped body the head box is the upper half of the body, so this restores the full
            // body height. Example: body 8 tall, head box 4, mouth box 8, so submitMouth places
            // the item 6 units down.
            return new Box(head.minX, head.minY, head.minZ, head.maxX,
                    head.minY + head.height() * 2F, head.maxZ);
        }

        /**
         * Whether the body has a mouth part placed behind the body's centre.
         */
        private static boolean mouthBehind(@Nullable List<ModelPart> bodyPath) {
            if (bodyPath == null) {
                return false;
            }
            ModelPart body = bodyPath.get(bodyPath.size() - 1);
            Box own = ownCubes(body);
            if (own == null) {
                return false;
            }
            for (Map.Entry<String, ModelPart> child
                    : ((IModelPartAccessor) (Object) body).lectern$getChildren().entrySet()) {
                // Only direct children of the body are checked. The mouth's pivot z is compared
                // with the centre of the body's own cubes, so a body without cubes never has a
                // face behind.
                if (child.getKey().endsWith("mouth") && child.getValue().getInitialPose().z() > own.centerZ()) {
                    return true;
                }
            }
            return false;
        }

        private static List<List<ModelPart>> eyes(@Nullable List<ModelPart> head) {
            List<List<ModelPart>> eyes = new ArrayList<>();
            if (head == null) {
                return eyes;
            }
            // Search the parts below the head for eyes with geometry of their own.
            Deque<List<ModelPart>> queue = new ArrayDeque<>();
            queue.add(Collections.singletonList(head.get(head.size() - 1)));
            while (!queue.isEmpty()) {
                List<ModelPart> path = queue.poll();
                ModelPart last = path.get(path.size() - 1);
                for (Map.Entry<String, ModelPart> child
                        : ((IModelPartAccessor) (Object) last).lectern$getChildren().entrySet()) {
                    List<ModelPart> next = new ArrayList<>(path);
                    next.add(child.getValue());
                    // The walk goes on below a matched eye, so eyes nested under eyes count as
                    // well. Paths begin at the head part, which join drops, because the head path
                    // already ends with it.
                    if (child.getKey().endsWith("_eye") && ownCubes(child.getValue()) != null) {
                        eyes.add(join(head, next));
                    }
                    queue.add(next);
                }
            }
            // A single eye does not count; only a pair or more.
            return eyes.size() >= 2 ? eyes : new ArrayList<>();
        }

        // Every further part named "head" or ending in "_head", apart from the
        // main head, that has geometry of its own.
        private static List<List<ModelPart>> otherHeads(ModelPart root, @Nullable List<ModelPart> head) {
            List<List<ModelPart>> heads = new ArrayList<>();
            if (head == null) {
                return heads;
            }
            ModelPart main = head.get(head.size() - 1);
            Deque<List<ModelPart>> queue = new ArrayDeque<>();
            queue.add(Collections.singletonList(root));
            while (!queue.isEmpty()) {
                List<ModelPart> path = queue.poll();
                ModelPart last = path.get(path.size() - 1);
                for (Map.Entry<String, ModelPart> child
                        : ((IModelPartAccessor) (Object) last).lectern$getChildren().entrySet()) {
                    List<ModelPart> next = new ArrayList<>(path);
                    next.add(child.getValue());
                    String name = child.getKey();
                    // The main head is skipped by identity, not by name. Matched heads are still
                    // descended into, so nested heads each get a helmet.
                    if (child.getValue() != main && (name.equals("head") || name.endsWith("_head"))
                            && ownCubes(child.getValue()) != null) {
                        heads.add(next);
                    }
                    queue.add(next);
                }
            }
            return heads;
        }

        // The part named exactly "right_arm" or "left_arm", if it has geometry of its own.
        @Nullable
        static List<ModelPart> armPath(ModelPart root, boolean right) {
            String name = right ? "right_arm" : "left_arm";
            List<ModelPart> path = search(root, key -> key.equals(name));
            // Only the shallowest part with the exact name is tried. Without cubes of its own the
            // arm counts as missing; there is no search below it as for head and body.
            return path == null || ownCubes(path.get(path.size() - 1)) == null ? null : path;
        }

        /**
         * Applies every part from the root down to the head and returns the head's
         * box; without a head, part of the body stands in, and without either, the
         * whole model.
         */
        Box enterHead(PoseStack poseStack, ModelPart root) {
            if (headPath != null) {
                Box skull = skullOf(headPath.get(headPath.size() - 1));
                if (skull == null) {
                    // A head without cubes gives the whole model, and no part poses are applied
                    // for it.
                    return wholeModel(root);
                }
                for (ModelPart part : headPath) {
                    part.translateAndRotate(poseStack);
                }
                return skull;
            }
            if (bodyPath == null) {
                return wholeModel(root);
            }
            Box body = ownCubes(bodyPath.get(bodyPath.size() - 1));
            if (body == null) {
                return wholeModel(root);
            }
            for (ModelPart part : bodyPath) {
                part.translateAndRotate(poseStack);
            }
            if (faceBehind) {
                // The back slice of the body stands in for the head.
                float depth = Math.min(body.depth(), Math.max(body.width(), body.height()) / 2F);
                return new Box(body.minX, body.minY, body.maxZ - depth, body.maxX, body.maxY, body.maxZ);
            }
            if (body.depth() > Math.max(body.width(), body.height()) * 1.2F) {
                // A long body: its front slice stands in for the head.
                float depth = Math.min(body.depth(), Math.max(body.width(), body.height()) / 2F);
                return new Box(body.minX, body.minY, body.minZ, body.maxX, body.maxY, body.minZ + depth);
            }
            // Neither long nor turned around: the upper half of the body stands in for the head.
            return new Box(body.minX, body.minY, body.minZ, body.maxX, body.minY + body.height() / 2F, body.maxZ);
        }

        /**
         * The box of a head part's skull, leaving out small cubes and cubes that
         * start well below the top.
         */
        @Nullable
        static Box skullOf(ModelPart part) {
            List<ModelPart.Cube> cubes = ((IModelPartAccessor) (Object) part).lectern$getCuboids();
            if (cubes.isEmpty()) {
                return null;
            }
            // Flat cubes have zero volume. If the biggest cube is flat, every threshold below is
            // zero and no cube is left out.
            float biggest = 0;
            for (ModelPart.Cube cube : cubes) {
                biggest = Math.max(biggest, volume(cube));
            }
            // The top of the skull: the highest start among the larger cubes.
            float top = Float.MAX_VALUE;
            for (ModelPart.Cube cube : cubes) {
                if (volume(cube) >= biggest * 0.25F) {
                    top = Math.min(top, cube.minY);
                }
            }
            // The lowest end among cubes that are not too small.
            float bottom = -Float.MAX_VALUE;
            for (ModelPart.Cube cube : cubes) {
                if (volume(cube) >= biggest * 0.1F) {
                    bottom = Math.max(bottom, cube.maxY);
                }
            }
            float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, minZ = Float.MAX_VALUE;
            float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;
            // Cubes starting near the top make up the skull.
            for (ModelPart.Cube cube : cubes) {
                // A cube belongs to the skull only if it is at least a tenth of the biggest and
                // starts within 2 units of the top. So a cube between 10% and 25% that starts near
                // the top still counts, though it could not set the top.
                if (volume(cube) < biggest * 0.1F || Math.abs(cube.minY - top) > 2F) {
                    continue;
                }
                minX = Math.min(minX, cube.minX);
                minY = Math.min(minY, cube.minY);
                minZ = Math.min(minZ, cube.minZ);
                maxX = Math.max(maxX, cube.maxX);
                maxY = Math.max(maxY, cube.maxY);
                maxZ = Math.max(maxZ, cube.maxZ);
            }
            for (ModelPart.Cube cube : cubes) {
                // Other cubes overlapping the skull's height widen it, but do not change its height.
                if (volume(cube) < biggest * 0.1F || cube.minY >= maxY || cube.maxY <= minY) {
                    continue;
                }
                minX = Math.min(minX, cube.minX);
                minZ = Math.min(minZ, cube.minZ);
                maxX = Math.max(maxX, cube.maxX);
                maxZ = Math.max(maxZ, cube.maxZ);
            }
            // Keep the height between the narrower and wider horizontal extent where possible.
            float width = maxX - minX;
            float depth = maxZ - minZ;
            float narrow = Math.min(width, depth);
            // Example: width 8, depth 6, height 3 gives maxY = min(bottom, minY + 6). A height of
            // 12 is above the wider extent of 8, so it is cut back to minY + 6. Squat skulls never
            // grow past the lowest cube end.
            if (maxY - minY < narrow) {
                maxY = Math.min(bottom, minY + narrow);
            }
            if (maxY - minY > Math.max(width, depth)) {
                maxY = minY + narrow;
            }
            return new Box(minX, minY, minZ, maxX, maxY, maxZ);
        }

        /** Applies every part from the root down to the body and returns the body's box. */
        Box enterBody(PoseStack poseStack, ModelPart root) {
            return enter(poseStack, root, bodyPath);
        }

        private static Box enter(PoseStack poseStack, ModelPart root, @Nullable List<ModelPart> path) {
            Box own = path == null ? null : ownCubes(path.get(path.size() - 1));
            if (own == null) {
                return wholeModel(root);
            }
            for (ModelPart part : path) {
                part.translateAndRotate(poseStack);
            }
            return own;
        }

        // Exact name first, then any part whose name ends in "_" and the name.
        @Nullable
        private static List<ModelPart> pathTo(ModelPart root, String name) {
            // An exact name anywhere in the tree beats a "_" suffix match, even a shallower one.
            // Example: "head" wins over "left_head".
            List<ModelPart> exact = search(root, key -> key.equals(name));
            List<ModelPart> path = exact != null ? exact : search(root, key -> key.endsWith("_" + name));
            // The part found may have no geometry of its own; step down to one that has.
            return path == null ? null : intoCubes(path, name);
        }

        private static List<ModelPart> intoCubes(List<ModelPart> path, String name) {
            ModelPart last = path.get(path.size() - 1);
            if (ownCubes(last) != null) {
                return path;
            }
            // Step down first to a part whose name contains the name, then to any part with cubes.
            // If neither exists, the cubeless path is kept and callers fall back to the whole
            // model.
            List<ModelPart> named = search(last, key -> key.contains(name));
            if (named != null && ownCubes(named.get(named.size() - 1)) != null) {
                return join(path, named);
            }
            List<ModelPart> any = searchParts(last, part -> ownCubes(part) != null);
            return any != null ? join(path, any) : path;
        }

        private static List<ModelPart> join(List<ModelPart> path, List<ModelPart> onward) {
            List<ModelPart> whole = new ArrayList<>(path);
            // onward must start with the last part of path.
            whole.addAll(onward.subList(1, onward.size())); // element 0 is already the last of path
            return whole;
        }

        // Breadth-first search for the first part that matches.
        @Nullable
        private static List<ModelPart> searchParts(ModelPart root, Predicate<ModelPart> match) {
            // The start part itself is never tested. The shallowest match wins, and ties go by the
            // order of the children map. Every path begins with the start part.
            Deque<List<ModelPart>> queue = new ArrayDeque<>();
            queue.add(Collections.singletonList(root));
            while (!queue.isEmpty()) {
                List<ModelPart> path = queue.poll();
                ModelPart last = path.get(path.size() - 1);
                for (ModelPart child : ((IModelPartAccessor) (Object) last).lectern$getChildren().values()) {
                    List<ModelPart> next = new ArrayList<>(path);
                    next.add(child);
                    if (match.test(child)) {
                        return next;
                    }
                    queue.add(next);
                }
            }
            return null;
        }

        // Breadth-first search for the first part whose name matches.
        @Nullable
        private static List<ModelPart> search(ModelPart root, Predicate<String> match) {
            Deque<List<ModelPart>> queue = new ArrayDeque<>();
            queue.add(Collections.singletonList(root));
            while (!queue.isEmpty()) {
                List<ModelPart> path = queue.poll();
                ModelPart last = path.get(path.size() - 1);
                for (Map.Entry<String, ModelPart> child
                        : ((IModelPartAccessor) (Object) last).lectern$getChildren().entrySet()) {
                    List<ModelPart> next = new ArrayList<>(path);
                    next.add(child.getValue());
                    if (match.test(child.getKey())) {
                        return next;
                    }
                    queue.add(next);
                }
            }
            return null;
        }

        @Nullable
        private static Box ownCubes(ModelPart part) {
            List<ModelPart.Cube> cubes = ((IModelPartAccessor) (Object) part).lectern$getCuboids();
            if (cubes.isEmpty()) {
                return null;
            }
            // Cubes under a tenth of the biggest one's volume are left out.
            float biggest = 0;
            for (ModelPart.Cube cube : cubes) {
                biggest = Math.max(biggest, volume(cube));
            }
            float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, minZ = Float.MAX_VALUE;
            float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;
            for (ModelPart.Cube cube : cubes) {
                // The biggest cube always passes, so the bounds are always finite.
                if (volume(cube) < biggest * 0.1F) {
                    continue;
                }
                minX = Math.min(minX, cube.minX);
                minY = Math.min(minY, cube.minY);
                minZ = Math.min(minZ, cube.minZ);
                maxX = Math.max(maxX, cube.maxX);
                maxY = Math.max(maxY, cube.maxY);
                maxZ = Math.max(maxZ, cube.maxZ);
            }
            return new Box(minX, minY, minZ, maxX, maxY, maxZ);
        }

        private static float volume(ModelPart.Cube cube) {
            return (cube.maxX - cube.minX) * (cube.maxY - cube.minY) * (cube.maxZ - cube.minZ);
        }

        // The model's whole extent in model space (16 units a block). Found by
        // posing it at the origin and transforming every cube corner.
        private static Box wholeModel(ModelPart root) {
            float[] bounds = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE,
                    -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
            Vector3f corner = new Vector3f();
            // Posed with a fresh stack, so the bounds are relative to the layer's current pose.
            // Pose translations are in blocks, so each corner is divided by 16 before the
            // transform and multiplied back after.
            root.visit(new PoseStack(), (pose, path, index, cube) -> {
                Matrix4f matrix = pose.pose();
                // Bit 0 of i picks the x side, bit 1 the y side and bit 2 the z side, giving all 8
                // corners.
                for (int i = 0; i < 8; i++) {
                    corner.set((i & 1) == 0 ? cube.minX : cube.maxX,
                            (i & 2) == 0 ? cube.minY : cube.maxY,
                            (i & 4) == 0 ? cube.minZ : cube.maxZ).div(16F);
                    matrix.transformPosition(corner).mul(16F);
                    bounds[0] = Math.min(bounds[0], corner.x);
                    bounds[1] = Math.min(bounds[1], corner.y);
                    bounds[2] = Math.min(bounds[2], corner.z);
                    bounds[3] = Math.max(bounds[3], corner.x);
                    bounds[4] = Math.max(bounds[4], corner.y);
                    bounds[5] = Math.max(bounds[5], corner.z);
                }
            });
            // No cubes at all: fall back to a head-sized box.
            if (bounds[0] > bounds[3]) {
                return new Box(-4, -8, -4, 4, 0, 4);
            }
            return new Box(bounds[0], bounds[1], bounds[2], bounds[3], bounds[4], bounds[5]);
        }
    }
}
