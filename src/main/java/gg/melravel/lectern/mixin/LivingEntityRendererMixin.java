/*
 * Lets per-entity effects replace or alter how living entities are drawn. During render-state
 * extraction it stores on each state the entity's UUID, a packed tint, a translucency flag and
 * disguise gear; the submit-time hooks read only those stored values, so extraction must fill a
 * state before that state is submitted. At the start of submit, a backrooms prop or a monster
 * costume may draw instead of the body and cancel the rest. Later, the player-model draw and each
 * layer draw are gated while disintegration is active, and the render type can be forced
 * translucent. A disguise gear layer is appended to each living renderer when it is constructed.
 */
package gg.melravel.lectern.mixin;

import com.llamalad7.mixinextras.injector.WrapWithCondition;
import com.mojang.blaze3d.vertex.PoseStack;

import gg.melravel.lectern.client.DisguiseGearLayer;
import gg.melravel.lectern.client.ShapeshiftManager;
import gg.melravel.lectern.duck.IDisguiseGearState;
import gg.melravel.lectern.duck.ILecternEntityRenderState;
import gg.melravel.lectern.effects.EffectManager;
import gg.melravel.lectern.effects.impl.EntityTint;
import gg.melravel.lectern.effects.impl.disintegration.DisintegrationEffect;
import gg.melravel.lectern.effects.impl.horror.backrooms.BackroomsPropEffect;
import gg.melravel.lectern.effects.impl.horror.monster.MonsterCostumeEffect;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.UvMapping;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin {

    /**
     * Used only to build the hand-gear item states for disguise dummies.
     */
    @Shadow
    @Final
    protected ItemModelResolver itemModelResolver;

    /** The renderer's layer pipeline. */
    @Shadow @Final protected List<RenderLayer<?, ?>> layers;

    /**
     * Called once from the constructor hook to append the disguise gear layer.
     */
    @Shadow
    protected abstract boolean addLayer(RenderLayer layer);

    /**
     * Because -1 is 0xFFFFFFFF, a real tint of opaque white (all four floats 1.0) packs to this
     * same value, so it is treated as no tint.
     */
    @Unique
    private static final int LECTERN_NO_TINT = -1; // fully opaque white = no tint

    /**
     * Submits the backrooms prop for an entity that owns one, and cancels the body render when
     * the prop hides the entity.
     */
    @Inject(method = "submit(Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/client/renderer/state/level/CameraRenderState;)V", at = @At("HEAD"), cancellable = true)
    private void lectern$submitProp(LivingEntityRenderState livingEntityRenderState, PoseStack matrixStack, SubmitNodeCollector orderedRenderCommandQueue, CameraRenderState camera, CallbackInfo ci) {
        BackroomsPropEffect prop = EffectManager.getEffect(BackroomsPropEffect.class);
        // With no prop effect, or no props at all, the entity renders normally and the UUID is
        // never read.
        if (prop == null || prop.count() == 0) return;
        UUID uuid = ((ILecternEntityRenderState) livingEntityRenderState).lectern$getEntityUuid();
        // The UUID is null when no UUID was stored on this state, and then the prop lookup is
        // skipped.
        if (uuid == null) return;
        if (!prop.has(uuid)) return;

        // The prop is always drawn for an owner; only the cancellation below depends on whether it
        // hides the entity.
        prop.submit(uuid, matrixStack, orderedRenderCommandQueue, livingEntityRenderState.lightCoords);
        // Cancelling at HEAD returns from submit before the vanilla body and layers are queued, so
        // the prop is the only thing drawn.
        if (prop.hides(uuid)) ci.cancel();
    }

    /**
     * Draws a worn {@link MonsterCostumeEffect} costume in place of the body and cancels the
     * body render.
     */
    @Inject(method = "submit(Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/client/renderer/state/level/CameraRenderState;)V", at = @At("HEAD"), cancellable = true)
    private void lectern$submitCostume(LivingEntityRenderState state, PoseStack matrix, SubmitNodeCollector queue, CameraRenderState camera, CallbackInfo ci) {
        UUID uuid = ((ILecternEntityRenderState) state).lectern$getEntityUuid();
        if (uuid == null) return;
        // Only the first costume that reports wearing this UUID draws, and the loop returns right
        // after it cancels.
        for (MonsterCostumeEffect costume : EffectManager.getEffects(MonsterCostumeEffect.class)) {
            if (!costume.wears(uuid)) continue;
            // Submit receives no partial tick, so the costume's interpolation value is read from
            // the client's delta tracker.
            float delta = Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(false);
            costume.submit(uuid, matrix, queue, state.lightCoords, delta);
            ci.cancel();
            return;
        }
    }

    /**
     * Runs at TAIL so vanilla has already filled the state, and the fire flag written below
     * overrides the vanilla value.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void lectern$updateState(
            LivingEntity livingEntity,
            LivingEntityRenderState livingEntityRenderState,
            float tickDelta,
            CallbackInfo ci
    ) {
        final ILecternEntityRenderState lecternRenderState = (ILecternEntityRenderState) livingEntityRenderState;
        // Every submit-time hook in this class finds its entity through this stored UUID.
        lecternRenderState.lectern$setEntityUuid(livingEntity.getUUID());
        // Hide the vanilla flame pass for disintegrating entities.
        DisintegrationEffect disintegration = EffectManager.getEffect(DisintegrationEffect.class);
        // Keyed on hasBody rather than isDisintegrating, the same check the layer gate uses.
        if (disintegration != null && disintegration.hasBody(livingEntity.getUUID())) {
            livingEntityRenderState.displayFireAnimation = false;
        }
        // Per-entity tint and translucency: read the active EntityTint state for this entity.
        EntityTint entityTint = EffectManager.getEffect(EntityTint.class);

        // Both fields are written on each path, so a state filled earlier keeps no stale tint or
        // translucency.
        if (entityTint == null) {
            lecternRenderState.lectern$setTintColor(LECTERN_NO_TINT);
            lecternRenderState.lectern$setTranslucent(false);
            return;
        }

        float[] tint = entityTint.getTint(livingEntity.getUUID());
        if (tint == null) {
            lecternRenderState.lectern$setTintColor(LECTERN_NO_TINT);
            lecternRenderState.lectern$setTranslucent(false);
            return;
        }

        // Convert normalised RGBA floats → packed ARGB int (0xAARRGGBB).
        // Floats arrive r,g,b,a.
        int a = (Math.round(tint[3] * 255.0f)) & 0xFF;
        int r = (Math.round(tint[0] * 255.0f)) & 0xFF;
        int g = (Math.round(tint[1] * 255.0f)) & 0xFF;
        int b = (Math.round(tint[2] * 255.0f)) & 0xFF;
        lecternRenderState.lectern$setTintColor((a << 24) | (r << 16) | (g << 8) | b);
        // Only an alpha strictly below 1 switches the entity to a translucent render type; alpha
        // 1.0 keeps the opaque one.
        lecternRenderState.lectern$setTranslucent(tint[3] < 1.0f);
    }

    /**
     * Returns the extracted tint color as the model tint when the entity has one.
     */
    @Inject(method = "getModelTint", at = @At("HEAD"), cancellable = true)
    private void lectern$applyTintColor(LivingEntityRenderState livingEntityRenderState, CallbackInfoReturnable<Integer> cir) {
        var state = (ILecternEntityRenderState) livingEntityRenderState;
        int tintColor = state.lectern$getTintColor();
        // Returning without setting a value lets the vanilla getModelTint compute the tint.
        if (tintColor != LECTERN_NO_TINT) {
            cir.setReturnValue(tintColor);
        }
    }

    /**
     * Skips the vanilla player model submit when the disintegration effect renders the body itself.
     */
    @WrapWithCondition(method = {"submit(Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/client/renderer/state/level/CameraRenderState;)V"}, at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/SubmitNodeCollector;submitModel(Lnet/minecraft/client/model/Model;Ljava/lang/Object;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/rendertype/RenderType;IIILnet/minecraft/client/renderer/texture/UvMapping;I)V"))
    private <S> boolean lectern$swapDisintegrating(SubmitNodeCollector queue, Model<? super S> model, S state, PoseStack pose, RenderType renderType, int lightCoords, int overlayCoords, int tintedColor, UvMapping uvMapping, int outlineColor) {
            // Only avatar states drawn with a PlayerModel are considered; every other model draw
            // goes ahead unchanged.
            if (state instanceof AvatarRenderState playerState && model instanceof PlayerModel) {
                DisintegrationEffect effect = EffectManager.getEffect(DisintegrationEffect.class);
                if (effect == null) return true;
                UUID uuid = ((ILecternEntityRenderState) playerState).lectern$getEntityUuid();
                // A player whose effect is registered but who is not disintegrating is drawn by
                // vanilla.
                if (!effect.isDisintegrating(uuid)) return true;
                // hijackRender reports whether it drew the body itself; the result is inverted so
                // the vanilla submitModel call still runs when it did not.
                boolean handled = effect.hijackRender(uuid, (PlayerModel) model, playerState, pose, queue, lightCoords);
                return !handled;
            }
            return true;
    }

    /**
     * While an entity has a disintegrating body, only capes, armor and (until the hands are gone)
     * held items keep rendering; every other layer is skipped.
     */
    @WrapWithCondition(method = {"submit(Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/client/renderer/state/level/CameraRenderState;)V"}, at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/entity/layers/RenderLayer;submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;ILnet/minecraft/client/renderer/entity/state/EntityRenderState;FF)V"))
    private boolean lectern$gateFeaturesWhileDisintegrating(RenderLayer<?, ?> layer, PoseStack pose, SubmitNodeCollector queue, int light, EntityRenderState state, float yaw, float pitch) {
        DisintegrationEffect effect = EffectManager.getEffect(DisintegrationEffect.class);
        // With no disintegration effect, every layer draws.
        if (effect == null) return true;
        if (state instanceof LivingEntityRenderState livingState) {
            UUID uuid = ((ILecternEntityRenderState) livingState).lectern$getEntityUuid();
            // The gate applies only while the entity has a body in the effect, the same condition
            // that turns off its fire animation.
            if (!effect.hasBody(uuid)) return true;
            if (layer instanceof CapeLayer) return true;
            if (layer instanceof HumanoidArmorLayer) return true;
            if (layer instanceof ItemInHandLayer) {
                // Held items stay visible until the effect reports the hands gone, then they are
                // hidden too.
                return !effect.handsGone(uuid);
            }
            // Any other layer type is suppressed for the disintegrating entity.
            return false;
        }
        return true;
    }

    /**
     * Forces the translucent flag (arg index 2) of {@code getRenderType} for entities whose tint
     * is not fully opaque.
     */
    @ModifyArgs(method = "submit(Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/client/renderer/state/level/CameraRenderState;)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/entity/LivingEntityRenderer;getRenderType(Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;ZZZ)Lnet/minecraft/client/renderer/rendertype/RenderType;"))
    private void lectern$forceTranslucent(Args args) {
        // Argument 0 of getRenderType is the render state, which holds the flag set during
        // extraction.
        LivingEntityRenderState state = args.get(0);
        if (((ILecternEntityRenderState) state).lectern$isTranslucent()) {
            // The flag is only ever raised to true, never cleared, so vanilla's own choice is kept
            // for entities that are not translucent.
            args.set(2, true);
        }
    }

    /**
     * Inject {@link DisguiseGearLayer} into every living renderer.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void lectern$addDisguiseGear(EntityRendererProvider.Context context, EntityModel model, float shadowRadius, CallbackInfo ci) {
        // The double cast through Object is needed because the mixin class is not itself declared
        // as a RenderLayerParent, though the target renderer is.
        this.addLayer(new DisguiseGearLayer<>((RenderLayerParent) (Object) this, context));
    }

    /**
     * Fills the disguise gear state for disguise dummies: held items and helmet are only captured
     * where the renderer's own layers don't already cover them.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void lectern$extractDisguiseGear(LivingEntity livingEntity, LivingEntityRenderState livingEntityRenderState, float tickDelta, CallbackInfo ci) {
        // Everything is reset first, so a non-dummy entity ends with empty hand states, no helmet,
        // and both flags false.
        IDisguiseGearState gear = (IDisguiseGearState) livingEntityRenderState;
        gear.lectern$mainHandGear().clear();
        gear.lectern$offHandGear().clear();
        gear.lectern$setHelmetGear(ItemStack.EMPTY);
        gear.lectern$setShowsHeadItem(false);
        gear.lectern$setWearsGear(false);
        // Only disguise dummies get gear captured; for any other entity the reset values stand.
        if (!ShapeshiftManager.isDisguiseDummy(livingEntity)) return;

        // Coverage is derived from this renderer's own layer list, so gear already drawn by an
        // existing layer is not captured a second time.
        DisguiseGearLayer.Coverage covered = DisguiseGearLayer.coverage(this.layers);
        gear.lectern$setWearsGear(true);
        if (!covered.hands()) {
            // The model root is checked for right and left arms to pick each hand's display
            // context.
            ModelPart root = ((LivingEntityRenderer) (Object) this).getModel().root();
            // Models without the matching arm show the item as a ground item instead.
            ItemDisplayContext main = DisguiseGearLayer.hasArm(root, true) ? ItemDisplayContext.THIRD_PERSON_RIGHT_HAND : ItemDisplayContext.GROUND;
            ItemDisplayContext off = DisguiseGearLayer.hasArm(root, false) ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.GROUND;
            // The shadowed resolver fills the state's hand-gear objects in place with each hand's
            // item model.
            this.itemModelResolver.updateForLiving(gear.lectern$mainHandGear(), livingEntity.getMainHandItem(), main, livingEntity);
            this.itemModelResolver.updateForLiving(gear.lectern$offHandGear(), livingEntity.getOffhandItem(), off, livingEntity);
        }
        if (!covered.helmet()) {
            ItemStack head = livingEntity.getItemBySlot(EquipmentSlot.HEAD);
            // The head item is stored as helmet gear only when HumanoidArmorLayer would render it
            // in the head slot; otherwise it stays EMPTY.
            if (HumanoidArmorLayer.shouldRender(head, EquipmentSlot.HEAD)) {
                gear.lectern$setHelmetGear(head);
            }
        }
        // The head item is flagged to show only when no existing layer already draws it.
        gear.lectern$setShowsHeadItem(!covered.headItem());
    }
}
