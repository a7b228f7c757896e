// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemDisplayContext;

/** Draws players, and the local player's first-person arms. */
public class AvatarRenderer extends LivingEntityRenderer<LocalPlayer, AvatarRenderState, PlayerModel> {
    public static final Identifier DEFAULT_SKIN = Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png");

    public AvatarRenderer(EntityRendererProvider.Context context) {
        // Always the wide-arm model here; Minecraft builds a slim or wide player model from a
        // constructor flag.
        super(context, new PlayerModel(context.bakeLayer(ModelLayers.PLAYER)), 0.5f);
        addLayer(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_ARMOR.head())), context.getEquipmentRenderer()));
        addLayer(new ItemInHandLayer<>(this));
        addLayer(new CustomHeadLayer<>(this));
        // Minecraft also adds arrow, ear, elytra, parrot, spin-attack and bee-stinger layers.
        addLayer(new CapeLayer(this, context));
    }

    @Override
    public AvatarRenderState createRenderState() {
        return new AvatarRenderState();
    }

    @Override
    public void extractRenderState(LocalPlayer player, AvatarRenderState state, float partialTick) {
        super.extractRenderState(player, state, partialTick);
        itemModelResolver.updateForLiving(state.rightHandItem, player.getMainHandItem(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, player);
        itemModelResolver.updateForLiving(state.leftHandItem, player.getOffhandItem(), ItemDisplayContext.THIRD_PERSON_LEFT_HAND, player);
        state.headEquipment = player.getItemBySlot(EquipmentSlot.HEAD).copy();
    }

    @Override
    public Identifier getTextureLocation(AvatarRenderState state) {
        return state.skin;
    }

    public void renderRightHand(PoseStack poseStack, SubmitNodeCollector collector, int light, Identifier skin, boolean sleeve) {
        renderHand(poseStack, collector, light, skin, model.rightArm, sleeve);
    }

    public void renderLeftHand(PoseStack poseStack, SubmitNodeCollector collector, int light, Identifier skin, boolean sleeve) {
        renderHand(poseStack, collector, light, skin, model.leftArm, sleeve);
    }

    private void renderHand(PoseStack poseStack, SubmitNodeCollector collector, int light, Identifier skin, ModelPart arm, boolean sleeve) {
        // The sleeve flag is ignored here; Minecraft shows the sleeve part only when it is set.
        arm.resetPose();
        collector.submitModelPart(arm, poseStack, RenderType.entityCutoutNoCull(skin), light, OverlayTexture.NO_OVERLAY, null);
    }
}
