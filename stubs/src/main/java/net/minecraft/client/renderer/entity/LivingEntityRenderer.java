// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Draws a living entity's model, then each of its layers. */
public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    protected M model;
    protected final ItemModelResolver itemModelResolver;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    /**
     * The shadow radius is ignored here; Minecraft keeps it for the entity's shadow.
     */
    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.itemModelResolver = context.getItemModelResolver();
    }

    protected final boolean addLayer(RenderLayer<S, M> layer) {
        return layers.add(layer);
    }

    @Override
    public M getModel() {
        return model;
    }

    public abstract Identifier getTextureLocation(S state);

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.bodyRot = entity.yBodyRotO + (entity.yBodyRot - entity.yBodyRotO) * partialTick;
        state.yRot = entity.yHeadRotO + (entity.yHeadRot - entity.yHeadRotO) * partialTick - state.bodyRot;
        state.xRot = entity.getXRot();
        ItemStack head = entity.getItemBySlot(EquipmentSlot.HEAD);
        if (HumanoidArmorLayer.shouldRender(head, EquipmentSlot.HEAD)) state.headItem.clear();
        else itemModelResolver.updateForLiving(state.headItem, head, ItemDisplayContext.HEAD, entity);
    }

    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        poseStack.pushPose();
        poseStack.rotateDegrees(Axis.YP, 180f - state.bodyRot);
        poseStack.scale(-1f, -1f, 1f);
        poseStack.translate(0f, -1.501f, 0f);
        model.setupAnim(state);
        // Visibility, translucency and glow are fixed here; Minecraft derives them from the render
        // state, so invisible or glowing entities look no different in this stub.
        RenderType renderType = this.getRenderType(state, true, false, false);
        // Always no overlay here; Minecraft passes an overlay that tints hurt and dying entities
        // red.
        collector.submitModel(model, state, poseStack, renderType, state.lightCoords, OverlayTexture.NO_OVERLAY,
                getModelTint(state), null, state.outlineColor);
        for (RenderLayer<S, M> layer : layers) {
            layer.submit(poseStack, collector, state.lightCoords, state, state.yRot, state.xRot);
        }
        poseStack.popPose();
    }

    protected int getModelTint(S state) {
        return -1;
    }

    protected RenderType getRenderType(S state, boolean bodyVisible, boolean translucent, boolean glowing) {
        Identifier texture = getTextureLocation(state);
        return translucent ? RenderType.itemEntityTranslucentCull(texture) : model.renderType(texture);
    }
}
