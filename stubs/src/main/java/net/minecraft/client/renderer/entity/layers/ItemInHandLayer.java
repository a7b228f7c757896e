// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;

/** Draws the held items in the model's hands. */
public class ItemInHandLayer<S extends HumanoidRenderState, M extends HumanoidModel<S>> extends RenderLayer<S, M> {
    public ItemInHandLayer(RenderLayerParent<S, M> renderer) {
        super(renderer);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, S state, float yRot, float xRot) {
        submitArmWithItem(state.rightHandItem, getParentModel().rightArm, poseStack, collector, light, state);
        submitArmWithItem(state.leftHandItem, getParentModel().leftArm, poseStack, collector, light, state);
    }

    private void submitArmWithItem(ItemStackRenderState item, ModelPart arm, PoseStack poseStack, SubmitNodeCollector collector, int light, S state) {
        if (item.isEmpty()) return;
        poseStack.pushPose();
        arm.translateAndRotate(poseStack);
        // Minecraft also rotates the item -90 degrees about X and 180 about Y and shifts it
        // sideways by hand; this stub does not.
        poseStack.translate(0f, 0.625f, -0.125f);
        item.submit(poseStack, collector, light, OverlayTexture.NO_OVERLAY, state.outlineColor);
        poseStack.popPose();
    }
}
