// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {
}
