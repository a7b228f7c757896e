// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.item.equipment;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;

/** The slot an item is worn in, and the equipment model drawn for it, if any. */
public record Equippable(EquipmentSlot slot, Optional<ResourceKey<EquipmentAsset>> assetId) {
}
