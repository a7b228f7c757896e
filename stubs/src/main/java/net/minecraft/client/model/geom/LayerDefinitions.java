// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The shapes of the game's models, baked into a new part tree for each layer asked for. */
public final class LayerDefinitions {
    private LayerDefinitions() {}

    /**
     * Each part here holds one cube with no texture offsets. The game's definitions give cubes
     * texture offsets, and some parts several cubes, such as the pig's snout.
     */
    public static ModelPart bake(ModelLayerLocation layer) {
        if (layer.equals(ModelLayers.PLAYER)) return humanoid(0f);
        if (layer.equals(ModelLayers.PLAYER_CAPE)) return root("cape", part(0, 0, 2, -5, 0, -1, 10, 16, 1));
        if (layer.equals(ModelLayers.PIG)) return root(
                "head", part(0, 12, -6, -4, -4, -8, 8, 8, 8),
                "body", part(0, 11, 2, -5, -10, -7, 10, 16, 8),
                "right_hind_leg", part(-3, 18, 7, -2, 0, -2, 4, 6, 4),
                "left_hind_leg", part(3, 18, 7, -2, 0, -2, 4, 6, 4),
                "right_front_leg", part(-3, 18, -5, -2, 0, -2, 4, 6, 4),
                "left_front_leg", part(3, 18, -5, -2, 0, -2, 4, 6, 4));
        if (layer.equals(ModelLayers.IRON_GOLEM)) return root(
                "head", part(0, -7, -2, -4, -12, -5.5f, 8, 10, 8),
                "body", part(0, -7, 0, -9, -2, -6, 18, 12, 11),
                "right_arm", part(0, -7, 0, -13, -2.5f, -3, 4, 30, 6),
                "left_arm", part(0, -7, 0, 9, -2.5f, -3, 4, 30, 6),
                "right_leg", part(-4, 11, 0, -3.5f, -3, -3, 6, 16, 5),
                "left_leg", part(5, 11, 0, -3.5f, -3, -3, 6, 16, 5));
        // Only the helmet layer of PLAYER_ARMOR is defined here, so chestplate, leggings and boots
        // throw. The game defines all four.
        if (layer.equals(ModelLayers.PLAYER_ARMOR.head())) return humanoid(1f);
        throw new IllegalArgumentException("No model for " + layer);
    }

    private static ModelPart humanoid(float grow) {
        return root(
                "head", part(0, 0, 0, -4 - grow, -8 - grow, -4 - grow, 8 + 2 * grow, 8 + 2 * grow, 8 + 2 * grow),
                "body", part(0, 0, 0, -4, 0, -2, 8, 12, 4),
                "right_arm", part(-5, 2, 0, -3, -2, -2, 4, 12, 4),
                "left_arm", part(5, 2, 0, -1, -2, -2, 4, 12, 4),
                "right_leg", part(-1.9f, 12, 0, -2, 0, -2, 4, 12, 4),
                "left_leg", part(1.9f, 12, 0, -2, 0, -2, 4, 12, 4));
    }

    /** A root holding the named parts, given as name, part, name, part... */
    private static ModelPart root(Object... namesAndParts) {
        Map<String, ModelPart> children = new LinkedHashMap<>();
        for (int i = 0; i < namesAndParts.length; i += 2) children.put((String) namesAndParts[i], (ModelPart) namesAndParts[i + 1]);
        return new ModelPart(List.of(), children);
    }

    /** A part at the pivot x,y,z with one cube at cx,cy,cz of size w,h,d. */
    private static ModelPart part(float x, float y, float z, float cx, float cy, float cz, float w, float h, float d) {
        ModelPart part = new ModelPart(List.of(new ModelPart.Cube(cx, cy, cz, w, h, d)), new LinkedHashMap<>());
        part.setInitialPose(PartPose.offset(x, y, z));
        part.resetPose();
        return part;
    }
}
