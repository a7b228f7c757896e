// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.client.resources.model;

/** How a piece of equipment is drawn. */
public final class EquipmentClientInfo {
    private EquipmentClientInfo() {}

    public enum LayerType {
        HUMANOID
    }
}
