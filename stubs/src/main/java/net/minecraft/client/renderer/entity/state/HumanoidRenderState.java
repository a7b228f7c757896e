// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemStack;

public class HumanoidRenderState extends LivingEntityRenderState {
    public final ItemStackRenderState rightHandItem = new ItemStackRenderState();
    public final ItemStackRenderState leftHandItem = new ItemStackRenderState();
    public ItemStack headEquipment = ItemStack.EMPTY;
}
