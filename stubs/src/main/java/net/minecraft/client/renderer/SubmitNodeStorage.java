// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.UvMapping;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Matrix4f;

/** The collector the game hands in: keeps every submission of the frame, in order. */
public class SubmitNodeStorage implements SubmitNodeCollector {
    /**
     * Unlike Minecraft's storage, which sorts submits into per-order, per-feature collections to
     * draw later, this keeps one flat list in call order.
     */
    public final List<Submission> submissions = new ArrayList<>();

    @Override
    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType,
                                int light, int overlay, int tint, UvMapping uvMapping, int outlineColor) {
        List<ModelPart> hidden = model.root().getAllParts().stream().filter(part -> !part.visible).toList();
        // Overlay, UV mapping and outline colour are dropped here; Minecraft's storage keeps them
        // for drawing.
        submissions.add(new Submission(model, state, poseStack, renderType, light, tint, hidden));
    }

    @Override
    public void submitModelPart(ModelPart part, PoseStack poseStack, RenderType renderType, int light, int overlay, UvMapping uvMapping) {
        submissions.add(new Submission(part, null, poseStack, renderType, light, -1, List.of()));
    }

    @Override
    public void submitItem(PoseStack poseStack, ItemStack item, ItemDisplayContext context, int light, int overlay, int outlineColor) {
        submissions.add(new Submission(item, context, poseStack, null, light, -1, List.of()));
    }

    @Override
    public void submitBlock(PoseStack poseStack, BlockState block, int light, int overlay, int outlineColor) {
        submissions.add(new Submission(block, null, poseStack, null, light, -1, List.of()));
    }

    /**
     * One submission: what is drawn (a model, a model part, an item stack or a block state), with its
     * render state or item display context, where, how, and which of a model's parts were hidden.
     */
    public record Submission(Object what, Object state, Matrix4f pose, RenderType renderType, int light, int tint,
                             List<ModelPart> hidden) {
        Submission(Object what, Object state, PoseStack poseStack, RenderType renderType, int light, int tint, List<ModelPart> hidden) {
            this(what, state, new Matrix4f(poseStack.last().pose()), renderType, light, tint, hidden);
        }

        @Override
        public String toString() {
            String kind = what instanceof Model<?> ? "model " + what.getClass().getSimpleName()
                    : what instanceof ModelPart ? "model part" : what instanceof ItemStack ? "item " + what : "block " + what;
            return kind + (state instanceof ItemDisplayContext ? " (" + state + ")" : "")
                    + (renderType != null ? " " + renderType.name() + " " + renderType.texture() : "")
                    + String.format(" tint %08X at %.2f %.2f %.2f", tint, pose.m30(), pose.m31(), pose.m32())
                    + (hidden.isEmpty() ? "" : ", " + hidden.size() + " parts hidden");
        }
    }
}
