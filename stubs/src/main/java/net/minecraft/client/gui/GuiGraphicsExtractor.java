// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.LivingEntity;

/** Collects what a screen draws this frame. */
public class GuiGraphicsExtractor {
    public final List<EntityIcon> entities = new ArrayList<>();

    public void entity(LivingEntity entity, int x0, int y0, int x1, int y1, int scale) {
        entities.add(new EntityIcon(entity, x0, y0, x1, y1, scale));
    }

    /** An entity drawn into the box x0,y0 to x1,y1 at a scale. */
    public record EntityIcon(LivingEntity entity, int x0, int y0, int x1, int y1, int scale) {
    }
}
