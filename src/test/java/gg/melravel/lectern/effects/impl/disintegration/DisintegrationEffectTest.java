/*
 * Checks DisintegrationEffect on the local player. Body parts are hidden in a fixed order as ticks
 * pass, while the cape and armour keep drawing. The held item drops out after two ticks, the head
 * item is skipped, the fire animation is turned off, and other players draw as usual. One effect,
 * built with 8, is started and aimed at the player before each test and stopped after it.
 */
package gg.melravel.lectern.effects.impl.disintegration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.melravel.lectern.LecternFixture;
import gg.melravel.lectern.effects.EffectManager;

import java.util.List;
import java.util.Set;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeStorage.Submission;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DisintegrationEffectTest extends LecternFixture {

    private final DisintegrationEffect effect = new DisintegrationEffect(8);

    @BeforeEach
    void crumble() {
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND_SWORD));
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        EffectManager.start(effect);
        effect.disintegrate(player.getUUID());
    }

    @AfterEach
    void stop() {
        EffectManager.stop(effect);
    }

    private static long count(List<Submission> frame, String texture) {
        // Counts submissions whose render type texture path contains the given text; submissions
        // with no render type are skipped before texture() is read.
        return frame.stream().filter(s -> s.renderType() != null && s.renderType().texture().path().contains(texture)).count();
    }

    private static List<Item> items(List<Submission> frame) {
        return of(frame, ItemStack.class).stream().map(s -> ((ItemStack) s.what()).getItem()).toList();
    }

    @Test
    void armsThenLegsBodyAndHeadGoWhileCapeArmourAndHeldItemStay() {
        // How many of the six parts, in the order listed below, are hidden on each frame: both
        // arms from frame 0, legs from 2, body from 4, head from 6 on.
        int[] gone = {2, 2, 4, 4, 5, 5, 6, 6, 6};
        for (int tick = 0; tick < gone.length; tick++) {
            List<Submission> frame = frame();
            List<Submission> bodies = of(frame, PlayerModel.class);
            assertEquals(1, bodies.size()); // vanilla's submit is skipped
            PlayerModel m = (PlayerModel) bodies.get(0).what();
            List<ModelPart> order = List.of(m.rightArm, m.leftArm, m.rightLeg, m.leftLeg, m.body, m.head);
            assertEquals(Set.copyOf(order.subList(0, gone[tick])), Set.copyOf(bodies.get(0).hidden()), "tick " + tick);
            // Parts are hidden only within the submission; after the frame every part of the model
            // is visible again, so hiding doesn't leak into other draws.
            assertTrue(m.root().getAllParts().stream().allMatch(p -> p.visible), "shown again");
            assertEquals(1, count(frame, "cape.png"));
            assertEquals(1, count(frame, "equipment/humanoid/iron.png"));
            // The sword shows only on frames 0 and 1.
            assertEquals(tick < 2 ? List.of(Items.DIAMOND_SWORD) : List.of(), items(frame), "tick " + tick);
            minecraft.tick();
        }
    }

    @Test
    void headItemIsSkippedAndOtherPlayersRenderAsUsual() {
        // A second LocalPlayer at x 3 gives a body the effect is not aimed at.
        LocalPlayer other = new LocalPlayer(EntityTypes.PLAYER, minecraft.level);
        other.setPos(3, 0, 0);
        minecraft.level.addEntity(other);
        other.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND_SWORD));
        other.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.CARVED_PUMPKIN));
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.CARVED_PUMPKIN));
        minecraft.tick();
        // Two ticks put the held player past the point where the held item is gone, so only the
        // other player's items remain.
        minecraft.tick();
        List<Submission> frame = frame();
        List<Submission> bodies = of(frame, PlayerModel.class);
        assertEquals(2, bodies.size());
        // The second body is the other player, with nothing hidden and drawn at x 3.
        assertEquals(List.of(), bodies.get(1).hidden());
        assertEquals(3, bodies.get(1).pose().m30(), 1e-4);
        // Both players keep their capes.
        assertEquals(2, count(frame, "cape.png"));
        // Only the other player's sword and pumpkin: the held one's pumpkin is skipped.
        assertEquals(List.of(Items.DIAMOND_SWORD, Items.CARVED_PUMPKIN), items(frame));
        // Every item submission lies past x 2, so all of them belong to the other player.
        assertTrue(of(frame, ItemStack.class).stream().allMatch(s -> s.pose().m30() > 2));
    }

    @Test
    void onlyTheHeldBodyLosesItsFireAnimation() {
        var pig = spawn(EntityTypes.PIG, 5);
        player.setRemainingFireTicks(100);
        pig.setRemainingFireTicks(100);
        var dispatcher = minecraft.getEntityRenderDispatcher();
        // Fire display is off in the held player's extracted state only; the burning pig still
        // shows it.
        assertFalse(dispatcher.extractEntity(player, 1f).displayFireAnimation);
        assertTrue(dispatcher.extractEntity(pig, 1f).displayFireAnimation);
    }
}
