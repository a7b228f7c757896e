// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.pig.Pig;

public class PigRenderer extends LivingEntityRenderer<Pig, LivingEntityRenderState, QuadrupedModel<LivingEntityRenderState>> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/pig/pig.png");

    public PigRenderer(EntityRendererProvider.Context context) {
        super(context, new QuadrupedModel<>(context.bakeLayer(ModelLayers.PIG)), 0.7f);
    }

    @Override
    public LivingEntityRenderState createRenderState() {
        return new LivingEntityRenderState();
    }

    @Override
    public Identifier getTextureLocation(LivingEntityRenderState state) {
        // Always the one texture; Minecraft's pig picks its texture from the pig's variant.
        return TEXTURE;
    }
}
