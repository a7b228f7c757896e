// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;

/** Draws a worn head item that is not armour (a pumpkin, a skull) on the head. */
public class CustomHeadLayer<S extends HumanoidRenderState, M extends HumanoidModel<S>> extends RenderLayer<S, M> {
    public CustomHeadLayer(RenderLayerParent<S, M> renderer) {
        super(renderer);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, S state, float yRot, float xRot) {
        if (state.headItem.isEmpty()) return;
        poseStack.pushPose();
        getParentModel().head.translateAndRotate(poseStack);
        // Minecraft also turns the item 180 degrees about Y here and draws skulls with a skull
        // model.
        poseStack.translate(0f, -0.25f, 0f);
        poseStack.scale(0.625f, -0.625f, -0.625f);
        state.headItem.submit(poseStack, collector, light, OverlayTexture.NO_OVERLAY, state.outlineColor);
        poseStack.popPose();
    }
}
