/*
 * Sets a dummy's look from a variant name by matching it against the game's own serialized names.
 * Only rabbits and sheep are handled; any other entity is left alone.
 */
package gg.melravel.lectern.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.item.DyeColor;

/**
 * Applies a disguise's variant name to its dummy: a rabbit's type (e.g. "white") or a sheep's
 * colour (e.g. "black"). Empty or unknown names leave the dummy as it was created.
 */
public final class ShapeshiftVariantHelper {

    private ShapeshiftVariantHelper() {
    }

    public static void applyVariant(Entity dummy, String variant) {
        if (variant.isEmpty()) {
            return;
        }
        if (dummy instanceof Rabbit rabbit) {
            // Every type is compared, with no early exit. The match is exact and case-sensitive,
            // so "White" matches nothing and leaves the rabbit unchanged.
            for (Rabbit.Variant type : Rabbit.Variant.values()) {
                if (type.getSerializedName().equals(variant)) {
                    rabbit.setVariant(type);
                }
            }
        } else if (dummy instanceof Sheep sheep) {
            // With a null fallback, byName returns null for an unknown name, and the check below
            // turns that into no change.
            DyeColor color = DyeColor.byName(variant, null);
            if (color != null) {
                sheep.setColor(color);
            }
        }
    }
}
