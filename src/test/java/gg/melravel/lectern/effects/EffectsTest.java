/*
 * Checks three render effects through drawn frames. EntityTint colours models and switches to a
 * translucent render type only when alpha is below 1. BackroomsPropEffect draws a block state at
 * an entity and hides the body only when asked. MonsterCostumeEffect replaces the whole body with
 * one mob's model. Each effect is started through EffectManager and recorded so it is stopped
 * after the test. Submissions are told apart by the x of their pose: the spawned pig is at 5, the
 * player at -3, and an untouched quadruped model at 2.
 */
package gg.melravel.lectern.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.melravel.lectern.LecternFixture;
import gg.melravel.lectern.effects.impl.EntityTint;
import gg.melravel.lectern.effects.impl.horror.backrooms.BackroomsPropEffect;
import gg.melravel.lectern.effects.impl.horror.monster.MonsterCostumeEffect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.animal.golem.IronGolemModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeStorage.Submission;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The player stands at x = -3, away from the first-person hands at the origin. */
class EffectsTest extends LecternFixture {

    /**
     * Every started effect, so stopAll stops them even when an assertion fails partway.
     */
    private final List<Object> running = new ArrayList<>();

    private <T> T start(T effect) {
        running.add(effect);
        EffectManager.start(effect);
        return effect;
    }

    @BeforeEach
    void dress() {
        player.setPos(-3, 0, 0);
        // The sword and helmet give the player extra submissions, so hiding the body can be
        // checked to hide them too.
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND_SWORD));
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
    }

    @AfterEach
    void stopAll() {
        running.forEach(EffectManager::stop);
    }

    /** The classes of what was drawn near x, in order. */
    private static List<Class<?>> at(List<Submission> frame, double x) {
        // m30 is the pose's x translation. The 0.75 window is wide enough to catch layers and
        // items drawn around an entity, yet keeps -3, 2 and 5 apart.
        return frame.stream().filter(s -> Math.abs(s.pose().m30() - x) < 0.75)
                .<Class<?>>map(s -> s.what().getClass()).toList();
    }

    private static Submission model(List<Submission> frame, double x) {
        // Needs an exact x match on the model's own translation; orElseThrow fails the test if no
        // model was drawn there.
        return of(frame, Model.class).stream().filter(s -> s.pose().m30() == x).findFirst().orElseThrow();
    }

    @Test
    void tintColoursTheModelAndOnlyATranslucentOneBlends() {
        EntityTint tint = start(new EntityTint());
        var pig = spawn(EntityTypes.PIG, 5);
        // The values land as ARGB bytes: (1, 0.5, 0, 0.5) becomes 0x80FF8000, with 0.5 mapped to
        // 0x80.
        tint.setTint(pig.getUUID(), 1, 0.5f, 0, 0.5f);
        tint.setTint(player.getUUID(), 0, 1, 0, 1);
        List<Submission> frame = frame();
        RenderType normal = model(frame, 2).renderType();
        // -1 is 0xFFFFFFFF, the untinted colour.
        assertEquals(-1, model(frame, 2).tint());
        assertEquals(0x80FF8000, model(frame, 5).tint());
        assertTrue(model(frame, 5).renderType().translucent());
        // Full alpha tints the model but keeps the opaque entity_cutout_no_cull type.
        assertEquals(0xFF00FF00, model(frame, -3).tint());
        assertEquals("entity_cutout_no_cull", model(frame, -3).renderType().name());

        tint.clearTint(pig.getUUID());
        frame = frame();
        assertEquals(-1, model(frame, 5).tint());
        // Clearing the tint restores both the -1 colour and the render type the untinted model
        // had.
        assertEquals(normal, model(frame, 5).renderType());
    }

    @Test
    void propIsDrawnAtItsEntityAndHidesTheBodyOnlyWhenAsked() {
        BackroomsPropEffect props = start(new BackroomsPropEffect());
        BlockState stairs = Blocks.OAK_STAIRS.defaultBlockState();
        var pig = spawn(EntityTypes.PIG, 5);
        // With true the body is hidden, so the player at -3 is only the block state; with false
        // the pig draws its model after the block.
        props.setProp(player.getUUID(), stairs, true);
        props.setProp(pig.getUUID(), stairs, false);
        List<Submission> frame = frame();
        assertEquals(List.of(stairs, stairs), of(frame, BlockState.class).stream().map(Submission::what).toList());
        assertEquals(List.of(BlockState.class), at(frame, -3)); // no body, helmet, item or cape
        assertEquals(List.of(BlockState.class, QuadrupedModel.class), at(frame, 5));
        assertEquals(List.of(QuadrupedModel.class), at(frame, 2));
    }

    @Test
    void onlyTheFirstWornCostumeStandsInForTheWholeBodyUntilStopped() {
        var pig = spawn(EntityTypes.PIG, 5);
        MonsterCostumeEffect golem = start(new MonsterCostumeEffect(EntityTypes.IRON_GOLEM));
        MonsterCostumeEffect pigSuit = start(new MonsterCostumeEffect(EntityTypes.PIG));
        // The golem costume is worn first, so the later pig suit on the same player is ignored;
        // the golem also covers the pig at 5.
        golem.wear(player.getUUID());
        golem.wear(pig.getUUID());
        pigSuit.wear(player.getUUID());
        List<Submission> frame = frame();
        assertEquals(List.of(IronGolemModel.class), at(frame, -3));
        assertEquals(List.of(IronGolemModel.class), at(frame, 5));
        assertEquals(List.of(QuadrupedModel.class), at(frame, 2));

        EffectManager.stop(pigSuit);
        EffectManager.stop(golem);
        frame = frame();
        // With both costumes stopped, the player is back to body, helmet, sword and a model part,
        // in that order.
        assertEquals(List.of(PlayerModel.class, HumanoidModel.class, ItemStack.class, ModelPart.class), at(frame, -3));
        assertEquals(List.of(QuadrupedModel.class), at(frame, 5));
    }
}
