/*
 * Keeps the game time at which each entity began to crumble, and turns the time since then into a
 * count of begun stages. That count drives both handsGone and hijackRender, which hides the parts
 * of every begun stage for one submit. A body stays held once started, so hasBody and
 * isDisintegrating stay true after every part is gone.
 */
package gg.melravel.lectern.effects.impl.disintegration;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;

/**
 * Crumbles entities' bodies over a set number of ticks from the game time each one started: the
 * arms go first, then the legs, the body and last the head, a quarter of the time apart.
 */
public class DisintegrationEffect {

    /**
     * Number of part groups in hijackRender's stage list; it is also the factor that splits the
     * duration into quarters.
     */
    private static final int STAGES = 4;

    /**
     * Must be positive, because stagesGone divides by it.
     */
    private final int durationTicks;
    /** Game time at which each held body started to crumble. */
    private final Map<UUID, Long> started = new HashMap<>();

    public DisintegrationEffect(int durationTicks) {
        this.durationTicks = durationTicks;
    }

    public void disintegrate(UUID uuid) {
        // Needs a loaded level. Calling this again for the same entity restarts its clock.
        started.put(uuid, Minecraft.getInstance().level.getGameTime());
    }

    /** Whether the effect holds this entity's body, crumbling or already gone. */
    public boolean hasBody(UUID uuid) {
        return started.containsKey(uuid);
    }

    public boolean isDisintegrating(UUID uuid) {
        return hasBody(uuid);
    }

    /** The hands go with the arms, in the first stage. */
    public boolean handsGone(UUID uuid) {
        return stagesGone(uuid) > 1;
    }

    /**
     * How many stages have begun: the arms go at once, each later stage a quarter of the time
     * after the one before.
     */
    private int stagesGone(UUID uuid) {
        Long start = started.get(uuid);
        if (start == null) {
            return 0;
        }
        // Worked example with a duration of 40 ticks: 0 elapsed gives 1 (arms), 10 gives 2, 20
        // gives 3, and 30 or more gives 4. The min keeps subList from running past the four
        // stages.
        long elapsed = Minecraft.getInstance().level.getGameTime() - start;
        return (int) Math.min(STAGES, 1 + elapsed * STAGES / durationTicks);
    }

    /**
     * Submits the player model with the parts already gone hidden, then shows them again for the
     * next user of the shared model.
     */
    public boolean hijackRender(UUID uuid, PlayerModel model, AvatarRenderState state, PoseStack poseStack,
                                SubmitNodeCollector collector, int light) {
        List<List<ModelPart>> stages = List.of(
                List.of(model.rightArm, model.leftArm),
                List.of(model.rightLeg, model.leftLeg),
                List.of(model.body),
                List.of(model.head));
        List<ModelPart> hidden = new ArrayList<>();
        // An untracked entity gets 0, an empty sublist, so its full model is drawn.
        for (List<ModelPart> stage : stages.subList(0, stagesGone(uuid))) {
            for (ModelPart part : stage) {
                // Only parts visible now are hidden and recorded, so a part that was already
                // hidden stays hidden after the restore.
                if (part.visible) {
                    part.visible = false;
                    hidden.add(part);
                }
            }
        }
        collector.submitModel(model, state, poseStack, model.renderType(state.skin), light,
                OverlayTexture.NO_OVERLAY, -1, null, state.outlineColor);
        hidden.forEach(part -> part.visible = true);
        return true;
    }
}
