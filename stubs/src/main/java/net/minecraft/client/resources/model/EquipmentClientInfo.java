// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.resources.model;

/** How a piece of equipment is drawn. */
public final class EquipmentClientInfo {
    private EquipmentClientInfo() {}

    public enum LayerType {
        HUMANOID
    }
}
