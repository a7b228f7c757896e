// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** An item resolved for drawing in one display context. */
public class ItemStackRenderState {
    ItemStack item = ItemStack.EMPTY;
    ItemDisplayContext displayContext = ItemDisplayContext.NONE;

    public void clear() {
        item = ItemStack.EMPTY;
        displayContext = ItemDisplayContext.NONE;
    }

    public boolean isEmpty() {
        return item.isEmpty();
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        if (!isEmpty()) collector.submitItem(poseStack, item, displayContext, light, overlay, outlineColor);
    }
}
