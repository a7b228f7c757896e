/*
 * Checks that first-person hands come from the disguise's model. A disguised player's hands are
 * copies of the disguise's limb parts that share the limb's cuboids, and they are scaled and
 * tilted for the hand while the limb itself keeps its initial pose. An undisguised player gets the
 * player model's own arms.
 */
package gg.melravel.lectern.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import gg.melravel.lectern.LecternFixture;
import gg.melravel.lectern.mixin.IModelPartAccessor;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;

import org.junit.jupiter.api.Test;

class DisguiseHandTest extends LecternFixture {

    /** The right and left first-person hands: the frame's last two model parts. */
    private List<ModelPart> hands() {
        List<ModelPart> parts = of(frame(), ModelPart.class).stream().map(s -> (ModelPart) s.what()).toList();
        // Taking the tail keeps the index right no matter how many model parts come earlier in the
        // frame; fewer than two parts would make subList throw.
        return parts.subList(parts.size() - 2, parts.size());
    }

    private ModelPart limbOf(Entity entity, String name) {
        LivingEntityRenderer<?, ?, ?> renderer = (LivingEntityRenderer<?, ?, ?>) minecraft.getEntityRenderDispatcher().getRenderer(entity);
        return renderer.getModel().root().getChild(name);
    }

    private static void assertCopyOf(ModelPart limb, ModelPart copy) {
        assertNotSame(limb, copy);
        // The cuboid list is the same but the ModelPart is not, so the hand is a copy that shares
        // its geometry, and posing or scaling it cannot move the mob's own limb.
        assertSame(((IModelPartAccessor) limb).lectern$getCuboids(), ((IModelPartAccessor) copy).lectern$getCuboids());
    }

    @Test
    void aDisguisedPlayersHandsAreTheDisguisesLimbs() {
        ShapeshiftManager.addDisguise(player.getUUID(), "minecraft:pig");
        // A pig has no arms, so its right front leg stands in for the right hand, and the hand
        // keeps scale 1.
        ModelPart leg = limbOf(spawn(EntityTypes.PIG, 5), "right_front_leg");
        ModelPart hand = hands().get(0);
        assertCopyOf(leg, hand);
        assertEquals(1f, hand.xScale);

        ShapeshiftManager.addDisguise(player.getUUID(), "minecraft:iron_golem");
        Entity golem = spawn(EntityTypes.IRON_GOLEM, 5);
        List<ModelPart> golemHands = hands();
        assertCopyOf(limbOf(golem, "right_arm"), golemHands.get(0));
        assertCopyOf(limbOf(golem, "left_arm"), golemHands.get(1));
        // The golem arm is narrowed to 14/30 ≈ 0.467 and tilted 0.1 radians about z.
        assertEquals(14f / 30f, golemHands.get(0).xScale);
        assertEquals(0.1f, golemHands.get(0).zRot);
        ModelPart shared = limbOf(golem, "right_arm");
        // The copy's scale and tilt must not leak back: the golem's own arm still matches its
        // initial pose and keeps scale 1.
        assertEquals(shared.getInitialPose(), shared.storePose());
        assertEquals(1f, shared.xScale);
    }

    @Test
    void anUndisguisedPlayerGetsTheNormalArms() {
        AvatarRenderer renderer = (AvatarRenderer) minecraft.getEntityRenderDispatcher().getRenderer(player);
        assertEquals(List.of(renderer.getModel().rightArm, renderer.getModel().leftArm), hands());
    }
}
