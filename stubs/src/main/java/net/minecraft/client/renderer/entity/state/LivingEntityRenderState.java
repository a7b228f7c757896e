// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemStackRenderState;

public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot, yRot, xRot;
    public final ItemStackRenderState headItem = new ItemStackRenderState();
}
