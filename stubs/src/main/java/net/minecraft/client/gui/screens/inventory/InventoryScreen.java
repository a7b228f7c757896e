// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    /** Draws the entity into the box at the scale. */
    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor graphics, int x0, int y0, int x1, int y1,
                                                            int scale, float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        EntityRenderState state = Minecraft.getInstance().getEntityRenderDispatcher().extractEntity(entity, 1f);
        graphics.entity(state, x0, y0, x1, y1, scale);
    }
}
