// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    /** Draws the entity into the box at the scale. */
    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor graphics, int x0, int y0, int x1, int y1,
                                                            int scale, float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        // yOffset, mouseX and mouseY are ignored here; the game turns the entity toward the mouse
        // with them.
        graphics.entity(entity, x0, y0, x1, y1, scale);
    }
}
