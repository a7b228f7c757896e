// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.model.animal.golem;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class IronGolemModel extends EntityModel<LivingEntityRenderState> {
    /**
     * There are no part fields or setupAnim here; the game's IronGolemModel swings its arms and
     * legs.
     */
    public IronGolemModel(ModelPart root) {
        super(root);
    }
}
