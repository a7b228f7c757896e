package gg.melravel.lectern.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.melravel.lectern.LecternFixture;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.fish.Pufferfish;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.creaking.Creaking;
import net.minecraft.world.entity.monster.illager.Evoker;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ShapeshiftAnimationsTest extends LecternFixture {

    @SuppressWarnings("unchecked")
    private <T> T dummy(String type) {
        ShapeshiftManager.addDisguise(player.getUUID(), "minecraft:" + type);
        frame();
        return (T) ShapeshiftManager.getRenderStandIn(player);
    }

    private void play(String animation) {
        ShapeshiftAnimations.play(player.getUUID(), animation);
        // The tick lets the queued animation reach the dummy before the caller asserts.
        minecraft.tick();
    }

    @Test
    void everyNamedAnimationShowsOnItsDummy() {
        Pufferfish pufferfish = dummy("pufferfish");
        // The number after the colon is the argument, here puff state 2.
        play("pufferfish_puff:2");
        assertEquals(2, pufferfish.getPuffState());

        Guardian guardian = dummy("guardian");
        play("guardian_beam:42");
        // The beam target is the given id, 42; the stop animation resets it to 0.
        assertEquals(42, guardian.getActiveAttackTarget());
        play("guardian_beam_stop");
        assertEquals(0, guardian.getActiveAttackTarget());

        Evoker evoker = dummy("evoker");
        play("evoker_cast");
        assertEquals(2, evoker.getSpell());

        Warden warden = dummy("warden");
        play("warden_sonic_charge");
        assertTrue(warden.isChargingSonicBoom());
        // Charging the sonic boom does not count as attacking; warden_attack sets that on its own.
        assertFalse(warden.isAttacking());
        play("warden_attack");
        assertTrue(warden.isAttacking());

        Creeper creeper = dummy("creeper");
        play("creeper_swell");
        // The swell grows by one per tick: 1 after the play tick, 2 after this one. Defuse then
        // counts down, to 1 on its own tick and to 0 a tick later.
        minecraft.tick();
        assertEquals(2, creeper.getSwell());
        play("creeper_defuse");
        assertEquals(1, creeper.getSwell());
        minecraft.tick();
        assertEquals(0, creeper.getSwell());

        IronGolem golem = dummy("iron_golem");
        play("iron_golem_attack");
        // The golem attack sets the attack animation counter to 9 on the play tick, the same value
        // a swing gives below.
        assertEquals(9, golem.getAttackAnimationTick());
    }

    @Test
    void theEvokerSpellEndsOnTheFirstTickTwentyTicksAfterTheCast() {
        Evoker evoker = dummy("evoker");
        play("evoker_cast");
        // Ticks 1 to 19 after the cast tick keep spell 2; the 20th tick ends it.
        for (int tick = 1; tick < 20; tick++) {
            minecraft.tick();
            assertEquals(2, evoker.getSpell(), "tick " + tick);
        }
        minecraft.tick();
        assertEquals(0, evoker.getSpell());
    }

    @Test
    void aSwingStartsTheAttacksAndChargesTheGhastForTwentyTicks() {
        IronGolem golem = dummy("iron_golem");
        swing();
        assertEquals(9, golem.getAttackAnimationTick());
        Warden warden = dummy("warden");
        swing();
        assertTrue(warden.isAttacking());
        Creaking creaking = dummy("creaking");
        swing();
        assertTrue(creaking.isAttacking());

        Ghast ghast = dummy("ghast");
        swing();
        // The swing tick plus 19 more still leave the ghast charging; the next tick, the twentieth
        // after the swing, turns charging off.
        for (int tick = 1; tick < 20; tick++) {
            assertTrue(ghast.isCharging(), "tick " + tick);
            minecraft.tick();
        }
        assertTrue(ghast.isCharging());
        minecraft.tick();
        assertFalse(ghast.isCharging());
    }

    private void swing() {
        // A main-hand swing followed by one tick is what starts each mob's attack in this test.
        player.swing(InteractionHand.MAIN_HAND);
        minecraft.tick();
    }

    @Test
    void aTakeOffMakesTheRabbitHop() {
        Rabbit rabbit = dummy("rabbit");
        player.setOnGround(true);
        // The player is grounded first so the next airborne tick counts as a take-off; a rabbit
        // that hasn't hopped has jump completion 0.
        minecraft.tick();
        assertEquals(0f, rabbit.getJumpCompletion(0f));
        player.setOnGround(false);
        minecraft.tick();
        assertTrue(rabbit.getJumpCompletion(0f) > 0f);
    }

    @Test
    void theDragonFlapsFasterStandingThanFlyingFast() {
        EnderDragon dragon = dummy("ender_dragon");
        player.setOnGround(true);
        minecraft.tick();
        // The flap progress over one tick is flapTime minus oFlapTime.
        float standing = dragon.flapTime - dragon.oFlapTime;
        player.setOnGround(false);
        player.setDeltaMovement(new Vec3(1, 0, 0));
        minecraft.tick();
        // Confirms the tick moved the player by exactly 1, so the flying case runs at a known
        // speed.
        assertEquals(1, player.getX() - player.xo);
        float flying = dragon.flapTime - dragon.oFlapTime;
        // Standing flaps 0.1 per tick; flying at speed 1 drops this to 0.06.
        assertEquals(0.1f, standing, 1e-6f);
        assertEquals(0.06f, flying, 1e-6f);
    }

    @Test
    void aBowMakesAMobDummyAggressiveUntilPutAway() {
        Mob mob = dummy("creeper");
        minecraft.tick();
        assertFalse(mob.isAggressive());
        // Holding a bow makes a mob dummy aggressive on the next tick, and emptying the hand
        // clears that on the tick after.
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
        minecraft.tick();
        assertTrue(mob.isAggressive());
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        minecraft.tick();
        assertFalse(mob.isAggressive());
    }

    @Test
    void theWalkAnimationIsCopied() {
        Creeper creeper = dummy("creeper");
        player.setDeltaMovement(new Vec3(0.3, 0, 0));
        // Three ticks at 0.3 per tick build up a walk speed on the player above zero.
        for (int tick = 0; tick < 3; tick++) {
            minecraft.tick();
        }
        assertTrue(player.walkAnimation.speed() > 0f);
        frame();
        // Both speed and position must equal the player's exactly, not just be close.
        assertEquals(player.walkAnimation.speed(), creeper.walkAnimation.speed());
        assertEquals(player.walkAnimation.position(), creeper.walkAnimation.position());
    }

    @Test
    void unknownOrMalformedOrForeignNamesChangeNothing() {
        Pufferfish pufferfish = dummy("pufferfish");
        play("pufferfish_puff:2");
        // A word instead of a number, a missing number and a guardian animation on a pufferfish
        // all leave the puff state at 2.
        for (String name : new String[] {"bogus", "pufferfish_puff:two", "pufferfish_puff:", "guardian_beam:7"}) {
            play(name);
            assertEquals(2, pufferfish.getPuffState(), name);
        }
        Creaking creaking = dummy("creaking");
        // Other mobs' attacks, and a pufferfish animation, must not set attacking on a creaking;
        // in this test only a swing does that.
        for (String name : new String[] {"iron_golem_attack", "warden_attack", "pufferfish_puff:2"}) {
            play(name);
            assertFalse(creaking.isAttacking(), name);
        }
    }
}
