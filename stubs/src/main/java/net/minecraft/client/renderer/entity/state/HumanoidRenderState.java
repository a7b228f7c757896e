// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemStack;

public class HumanoidRenderState extends LivingEntityRenderState {
    public final ItemStackRenderState rightHandItem = new ItemStackRenderState();
    public final ItemStackRenderState leftHandItem = new ItemStackRenderState();
    public ItemStack headEquipment = ItemStack.EMPTY;
}
