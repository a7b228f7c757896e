// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** A head, a body and four legs. */
public class QuadrupedModel<T extends LivingEntityRenderState> extends EntityModel<T> {
    /**
     * There are no part fields or leg swing here; the game's QuadrupedModel has both.
     */
    public QuadrupedModel(ModelPart root) {
        super(root);
    }
}
