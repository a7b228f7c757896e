// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Resolves the model an item stack is drawn with. */
public class ItemModelResolver {
    /**
     * Only records the stack and context; resolves no model.
     */
    public void updateForLiving(ItemStackRenderState output, ItemStack stack, ItemDisplayContext context, LivingEntity entity) {
        output.clear();
        if (stack.isEmpty()) return;
        output.item = stack;
        output.displayContext = context;
    }
}
