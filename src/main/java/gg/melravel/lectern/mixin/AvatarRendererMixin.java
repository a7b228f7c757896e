/*
 * Hooks the first-person hand draw of player renderers and passes it to DisguiseHand. The normal
 * arm is cancelled only when that call returns true.
 */
package gg.melravel.lectern.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import gg.melravel.lectern.client.DisguiseHand;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AvatarRenderer.class)
public abstract class AvatarRendererMixin {

    /**
     * Draws a disguised player's first-person hand from the disguise model, in place of the arm.
     */
    @Inject(method = "renderHand", at = @At("HEAD"), cancellable = true)
    private void lectern$renderDisguiseHand(PoseStack poseStack, SubmitNodeCollector collector, int light, Identifier skin,
                                            ModelPart arm, boolean sleeve, CallbackInfo ci) {
        // The side is found by identity against the model's own right arm, so any other part
        // counts as the left.
        boolean right = arm == ((AvatarRenderer) (Object) this).getModel().rightArm;
        // storePose passes a snapshot of the arm's current pose along with the side.
        if (DisguiseHand.render(poseStack, collector, light, right, arm.storePose())) {
            ci.cancel();
        }
    }
}
