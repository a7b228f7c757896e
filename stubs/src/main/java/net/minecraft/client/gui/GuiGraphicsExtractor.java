// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

/** Collects what a screen draws this frame. */
public class GuiGraphicsExtractor {
    public final List<EntityIcon> entities = new ArrayList<>();

    public void entity(EntityRenderState state, int x0, int y0, int x1, int y1, int scale) {
        entities.add(new EntityIcon(state, x0, y0, x1, y1, scale));
    }

    /** An entity drawn into the box x0,y0 to x1,y1 at a scale. */
    public record EntityIcon(EntityRenderState state, int x0, int y0, int x1, int y1, int scale) {
    }
}
