// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.model.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public class PlayerModel extends HumanoidModel<AvatarRenderState> {
    /**
     * Unlike Minecraft, no slim-arm flag is taken.
     */
    public PlayerModel(ModelPart root) {
        super(root);
    }
}
