// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract S createRenderState();

    public final S createRenderState(T entity, float partialTick) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTick);
        return state;
    }

    public void extractRenderState(T entity, S state, float partialTick) {
        state.entityType = entity.getType();
        state.x = entity.xo + (entity.getX() - entity.xo) * partialTick;
        state.y = entity.yo + (entity.getY() - entity.yo) * partialTick;
        state.z = entity.zo + (entity.getZ() - entity.zo) * partialTick;
        // Light and outline colour stay at their defaults; Minecraft also extracts those, the name
        // tag and more.
        state.displayFireAnimation = entity.displayFireAnimation();
    }

    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
    }
}
