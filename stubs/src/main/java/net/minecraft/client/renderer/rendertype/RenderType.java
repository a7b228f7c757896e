// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

/** How a submission is drawn: a named pipeline over a texture, blended or not. */
public record RenderType(String name, Identifier texture, boolean translucent) {
    public static RenderType entityCutoutNoCull(Identifier texture) {
        return new RenderType("entity_cutout_no_cull", texture, false);
    }

    public static RenderType itemEntityTranslucentCull(Identifier texture) {
        return new RenderType("item_entity_translucent_cull", texture, true);
    }

    public static RenderType armorCutoutNoCull(Identifier texture) {
        return new RenderType("armor_cutout_no_cull", texture, false);
    }
}
