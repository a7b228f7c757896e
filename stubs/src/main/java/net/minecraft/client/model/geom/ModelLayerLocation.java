// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public record ModelLayerLocation(Identifier model, String layer) {
}
