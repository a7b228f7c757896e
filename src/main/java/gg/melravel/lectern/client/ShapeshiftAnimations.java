/*
 * Drives a disguise dummy's animations from the real entity's state, along with one-shot named
 * animations queued through play. Each apply call detects a fresh swing, holds a ghast dummy in
 * charging for a fixed window after that swing, and makes a rabbit dummy hop. It also ends an
 * evoker cast when its deadline passes, then consumes any queued animation name. Per-UUID state
 * lives in four maps that forget and clear drop. flapTime and flap work as a pair: the caller
 * reads the flap time first and later passes it back so the dragon's wing flap advances from that
 * value.
 */
package gg.melravel.lectern.client;

import gg.melravel.lectern.mixin.IGuardianInvoker;
import gg.melravel.lectern.mixin.ISpellcasterAccessor;
import gg.melravel.lectern.mixin.IWardenAnimationAccessor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.fish.Pufferfish;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.creaking.Creaking;
import net.minecraft.world.entity.monster.illager.SpellcasterIllager;
import net.minecraft.world.entity.monster.warden.Warden;

public final class ShapeshiftAnimations {

    /**
     * Number of ticks after the last swing start during which a ghast dummy shows as charging.
     */
    private static final int SHOOTING_TICKS = 20;
    /**
     * Holds the real entity's tickCount at its most recent swing start.
     */
    private static final Map<UUID, Integer> LAST_SWING = new HashMap<>();

    private static final int CASTING_TICKS = 20;
    /**
     * Value written to the spell-casting data entry on "evoker_cast".
     */
    private static final byte FANGS_SPELL = 2;
    /**
     * Holds the tick at which the casting value is written back to 0.
     */
    private static final Map<UUID, Integer> CASTING_UNTIL = new HashMap<>();

    /**
     * Holds the ground state seen on the previous hop check, used to detect takeoff.
     */
    private static final Map<UUID, Boolean> WAS_ON_GROUND = new HashMap<>();

    /**
     * Holds one pending animation per UUID, so a second play before the next apply replaces the
     * first.
     */
    private static final Map<UUID, String> PENDING = new ConcurrentHashMap<>();

    private ShapeshiftAnimations() {
    }

    public static void play(UUID uuid, String animation) {
        // Null or empty names are ignored and never queued.
        if (animation == null || animation.isEmpty()) {
            return;
        }
        PENDING.put(uuid, animation);
    }

    public static void forget(UUID uuid) {
        PENDING.remove(uuid);
        LAST_SWING.remove(uuid);
        WAS_ON_GROUND.remove(uuid);
        CASTING_UNTIL.remove(uuid);
    }

    public static void clear() {
        LAST_SWING.clear();
        WAS_ON_GROUND.clear();
        CASTING_UNTIL.clear();
        PENDING.clear();
    }

    public static void apply(Entity real, Entity dummy) {
        if (!(real instanceof LivingEntity living)) {
            return;
        }

        UUID uuid = real.getUUID();
        // A swing whose counter is at most 1 counts as just begun.
        boolean swingStarted = living.isSwinging() && living.swingState.ticks <= 1;
        if (swingStarted) {
            LAST_SWING.put(uuid, real.tickCount);
            started(dummy);
        }

        if (dummy instanceof Ghast ghast) {
            Integer last = LAST_SWING.get(uuid);
            // For example, a swing at tick 100 keeps the ghast charging through tick 119 and
            // releases it at tick 120.
            ghast.setCharging(last != null && (real.tickCount - last) < SHOOTING_TICKS);
        }

        if (dummy instanceof Rabbit rabbit) {
            hop(real, rabbit);
        }

        Integer castingUntil = CASTING_UNTIL.get(uuid);
        // The cast is reset once tickCount reaches the deadline. The entry is removed only when
        // the dummy is a spellcaster.
        if (castingUntil != null && real.tickCount >= castingUntil && dummy instanceof SpellcasterIllager caster) {
            CASTING_UNTIL.remove(uuid);
            caster.getEntityData().set(ISpellcasterAccessor.lectern$spellCasting(), (byte) 0);
        }

        // Removing the entry consumes it, so each queued name is applied once.
        String asked = PENDING.remove(uuid);
        if (asked == null) {
            return;
        }
        // The deadline is set before named() writes the casting value, which pairs each cast with
        // its reset 20 ticks later.
        if (dummy instanceof SpellcasterIllager && asked.equals("evoker_cast")) {
            CASTING_UNTIL.put(uuid, real.tickCount + CASTING_TICKS);
        }
        named(dummy, asked);
    }

    private static void named(Entity dummy, String animation) {
        // The text after the 16-character prefix is parsed as the puff state, so
        // "pufferfish_puff:2" gives 2. A malformed number is ignored.
        if (animation.startsWith("pufferfish_puff:")) {
            if (!(dummy instanceof Pufferfish pufferfish)) {
                return;
            }
            try {
                pufferfish.setPuffState(Integer.parseInt(animation.substring(16)));
            } catch (NumberFormatException ignored) {
            }
            return;
        }

        // The text after the 14-character prefix is parsed as the beam's attack target id. A
        // malformed number is ignored.
        if (animation.startsWith("guardian_beam:")) {
            if (!(dummy instanceof Guardian guardian)) {
                return;
            }
            try {
                ((IGuardianInvoker) guardian).lectern$setActiveAttackTarget(Integer.parseInt(animation.substring(14)));
            } catch (NumberFormatException ignored) {
            }
            return;
        }

        switch (animation) {
            // Sets the guardian's active attack target id to 0.
            case "guardian_beam_stop" -> {
                if (dummy instanceof Guardian guardian) {
                    ((IGuardianInvoker) guardian).lectern$setActiveAttackTarget(0);
                }
            }
            case "evoker_cast" -> {
                if (dummy instanceof SpellcasterIllager caster) {
                    caster.getEntityData().set(ISpellcasterAccessor.lectern$spellCasting(), FANGS_SPELL);
                }
            }
            // Both warden cases start their animation state at the warden dummy's own tickCount.
            case "warden_sonic_charge" -> {
                if (dummy instanceof Warden warden) {
                    ((IWardenAnimationAccessor) warden).lectern$getChargingSonicBoomAnimationState().start(warden.tickCount);
                }
            }
            case "warden_attack" -> {
                if (dummy instanceof Warden warden) {
                    ((IWardenAnimationAccessor) warden).lectern$getAttackingAnimationState().start(warden.tickCount);
                }
            }
            // The swell direction is set to +1 here and to -1 for "creeper_defuse".
            case "creeper_swell" -> {
                if (dummy instanceof Creeper creeper) {
                    creeper.setSwellDir(1);
                }
            }
            case "creeper_defuse" -> {
                if (dummy instanceof Creeper creeper) {
                    creeper.setSwellDir(-1);
                }
            }
            case "iron_golem_attack" -> {
                if (dummy instanceof IronGolem golem) {
                    golem.handleEntityEvent((byte) 4);
                }
            }
            default -> {
            }
        }
    }

    // Triggers the rabbit hop when the real entity leaves the ground or walks while the hop has finished.
    private static void hop(Entity real, Rabbit rabbit) {
        boolean onGround = real.onGround();
        // put returns the previous value, which is null on the first call, so no takeoff is
        // reported then.
        Boolean was = WAS_ON_GROUND.put(real.getUUID(), onGround);
        boolean tookOff = Boolean.TRUE.equals(was) && !onGround;

        double dx = real.getX() - real.xo;
        double dz = real.getZ() - real.zo;
        // The squared-distance threshold of 0.0001 means horizontal movement above 0.01 blocks
        // since the previous position.
        boolean walking = onGround && dx * dx + dz * dz > 0.0001;
        // A jump completion of 0 is treated as having no hop in progress, so a walking rabbit hops
        // again only after the last hop ends.
        boolean resting = rabbit.getJumpCompletion(0f) == 0f;

        if (tookOff || (walking && resting)) {
            rabbit.handleEntityEvent(META_JUMPING);
        }
    }

    private static final byte META_JUMPING = 1;

    public static float flapTime(Entity dummy) {
        // Returns 0 for any dummy that isn't an ender dragon.
        return dummy instanceof EnderDragon dragon ? dragon.flapTime : 0f;
    }

    // Advances the dragon's wing flap based on the real entity's movement.
    public static void flap(Entity real, Entity dummy, float before) {
        if (!(dummy instanceof EnderDragon dragon)) {
            return;
        }

        double dx = real.getX() - real.xo;
        double dy = real.getY() - real.yo;
        double dz = real.getZ() - real.zo;

        float speed;
        // On the ground the rate is fixed at 0.1. In the air it is
        // 0.2/(horizontal*10+1)*2^clamp(dy,-1,1), with a floor of 0.06. For example, horizontal
        // 0.1 and dy 0 give 0.1, while horizontal 0.5 and dy -1 give about 0.017, which is raised
        // to 0.06.
        if (real.onGround()) {
            speed = 0.1f;
        } else {
            float horizontal = (float) Math.sqrt(dx * dx + dz * dz);
            speed = 0.2f / (horizontal * 10f + 1f) * (float) Math.pow(2D, Math.max(-1D, Math.min(1D, dy)));
            speed = Math.max(speed, 0.06f);
        }

        // Both values derive from the caller's saved time, so the frame interpolates from before
        // to before plus speed.
        dragon.oFlapTime = before;
        dragon.flapTime = before + speed;
    }

    /**
     * Called on a swing start to play the matching attack reaction on warden, iron golem or
     * creaking dummies.
     */
    private static void started(Entity dummy) {
        if (dummy instanceof Warden warden) {
            ((IWardenAnimationAccessor) warden).lectern$getAttackingAnimationState().start(warden.tickCount);
        } else if (dummy instanceof IronGolem golem) {
            golem.handleEntityEvent((byte) 4);
        } else if (dummy instanceof Creaking creaking) {
            creaking.handleEntityEvent((byte) 4);
        }
    }
}
