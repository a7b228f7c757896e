// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.EntityType;

/** What a frame knows of an entity, extracted before it is submitted. */
public class EntityRenderState {
    public static final int FULL_BRIGHT = 0xF000F0;
    public EntityType<?> entityType;
    public double x, y, z;
    public int lightCoords = FULL_BRIGHT;
    public boolean displayFireAnimation;
    public int outlineColor;
}
