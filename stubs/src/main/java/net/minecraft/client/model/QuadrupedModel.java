// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** A head, a body and four legs. */
public class QuadrupedModel<T extends LivingEntityRenderState> extends EntityModel<T> {
    public QuadrupedModel(ModelPart root) {
        super(root);
    }
}
