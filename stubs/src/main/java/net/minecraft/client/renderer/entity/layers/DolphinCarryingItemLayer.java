// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** A held-item layer of a renderer that this stand-in does not have. */
public abstract class DolphinCarryingItemLayer<S extends LivingEntityRenderState, M extends EntityModel<? super S>> extends RenderLayer<S, M> {
    /**
     * Abstract here; Minecraft's layer draws the carried item.
     */
    protected DolphinCarryingItemLayer(RenderLayerParent<S, M> renderer) {
        super(renderer);
    }
}
