// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;

/** Holds a renderer for each entity type that has one, and runs extract then submit. */
public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();

    /**
     * Only these four types get a renderer here; Minecraft registers one for every entity type.
     */
    public EntityRenderDispatcher() {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        renderers.put(EntityTypes.PLAYER, new AvatarRenderer(context));
        renderers.put(EntityTypes.PIG, new PigRenderer(context));
        renderers.put(EntityTypes.IRON_GOLEM, new IronGolemRenderer(context));
        renderers.put(EntityTypes.FALLING_BLOCK, new FallingBlockRenderer(context));
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
        return (EntityRenderer<? super T, ?>) renderers.get(entity.getType());
    }

    /** The entity's render state for this frame, or null when its type has no renderer. */
    public <E extends Entity> EntityRenderState extractEntity(E entity, float partialTick) {
        EntityRenderer<? super E, ?> renderer = getRenderer(entity);
        return renderer == null ? null : renderer.createRenderState(entity, partialTick);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void submit(EntityRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        EntityRenderer renderer = renderers.get(state.entityType);
        poseStack.pushPose();
        // Translates by the world position rather than relative to the camera, and submits no
        // shadow or fire, unlike Minecraft.
        poseStack.translate((float) state.x, (float) state.y, (float) state.z);
        renderer.submit(state, poseStack, collector, camera);
        poseStack.popPose();
    }
}
