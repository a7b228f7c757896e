// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.UvMapping;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Takes what a frame draws, to be drawn after extraction. */
public interface SubmitNodeCollector {
    <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType,
                         int light, int overlay, int tint, UvMapping uvMapping, int outlineColor);

    void submitModelPart(ModelPart part, PoseStack poseStack, RenderType renderType, int light, int overlay, UvMapping uvMapping);

    void submitItem(PoseStack poseStack, ItemStack item, ItemDisplayContext context, int light, int overlay, int outlineColor);

    void submitBlock(PoseStack poseStack, BlockState block, int light, int overlay, int outlineColor);
}
