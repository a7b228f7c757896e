// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.client.model.animal.golem;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class IronGolemModel extends EntityModel<LivingEntityRenderState> {
    public IronGolemModel(ModelPart root) {
        super(root);
    }
}
