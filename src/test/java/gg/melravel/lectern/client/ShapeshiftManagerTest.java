package gg.melravel.lectern.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.melravel.lectern.LecternFixture;

import java.util.List;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeStorage.Submission;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ShapeshiftManagerTest extends LecternFixture {

    private Submission drawnPlayer() {
        // Takes the first Model submitted, so the player must be the first model drawn in the
        // frame.
        return of(frame(), Model.class).get(0);
    }

    @Test
    void aDisguisedPlayerIsDrawnAsTheDisguiseWhereItStands() {
        player.setPos(4, 1, -3);
        // Setting both the rotation and its previous value makes the interpolated body rotation
        // exactly 30 whatever partial tick the frame uses.
        player.yBodyRot = player.yBodyRotO = 30;
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND_SWORD));
        ShapeshiftManager.addDisguise(player.getUUID(), "minecraft:pig");

        Submission drawn = drawnPlayer();
        LivingEntityRenderState state = (LivingEntityRenderState) drawn.state();
        assertTrue(drawn.what() instanceof QuadrupedModel<?>);
        assertEquals(4, state.x);
        assertEquals(-3, state.z);
        assertEquals(30, state.bodyRot);
        LivingEntity dummy = (LivingEntity) ShapeshiftManager.getRenderStandIn(player);
        assertTrue(dummy.getMainHandItem().is(Items.DIAMOND_SWORD));

        player.setPos(9, 1, -3);
        // After the player moves, one tick is enough for the drawn x to follow to 9.
        minecraft.tick();
        assertEquals(9, ((LivingEntityRenderState) drawnPlayer().state()).x);
        ShapeshiftManager.clearAll();
        // clearAll drops the disguise, so the next frame draws the PlayerModel again.
        assertTrue(drawnPlayer().what() instanceof PlayerModel);
    }

    @Test
    void theHitboxFollowsTheDisguise() {
        ShapeshiftManager.addDisguise(player.getUUID(), "minecraft:pig");
        // A pig disguise gives height 0.9; removing it restores the player's 1.8.
        assertEquals(0.9f, player.getBbHeight());
        ShapeshiftManager.removeDisguise(player.getUUID());
        assertEquals(1.8f, player.getBbHeight());

        Pig late = EntityTypes.PIG.create(minecraft.level, EntitySpawnReason.NATURAL);
        // A disguise given to an entity not yet in the level doesn't resize it. The pig keeps its
        // own 0.9 until addEntity, when it takes the golem's 2.7.
        ShapeshiftManager.addDisguise(late.getUUID(), "minecraft:iron_golem");
        assertEquals(0.9f, late.getBbHeight());
        minecraft.level.addEntity(late);
        assertEquals(2.7f, late.getBbHeight());
    }

    @Test
    void theVariantIsAppliedAndAnUnknownTypeKeepsTheDisguise() {
        // The third argument names the variant.
        ShapeshiftManager.addDisguise(player.getUUID(), "minecraft:rabbit", "white");
        frame();
        Rabbit dummy = (Rabbit) ShapeshiftManager.getRenderStandIn(player);
        assertEquals(Rabbit.Variant.WHITE, dummy.getVariant());

        for (String unknown : List.of("minecraft:not_a_mob", "Not An Id!")) {
            ShapeshiftManager.addDisguise(player.getUUID(), unknown);
            assertSame(dummy, ShapeshiftManager.getRenderStandIn(player));
        }
    }
}
