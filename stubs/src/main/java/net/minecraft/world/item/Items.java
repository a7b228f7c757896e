// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.item;

import java.util.Map;
import java.util.Optional;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.equipment.Equippable;

public final class Items {
    /**
     * These items are never registered here, unlike the game's, which are added to the item
     * registry.
     */
    public static final Item BOW = new Item("bow", Map.of());
    public static final Item CROSSBOW = new Item("crossbow", Map.of());
    public static final Item DIAMOND_SWORD = new Item("diamond_sword", Map.of());
    public static final Item SHIELD = new Item("shield", Map.of());
    public static final Item IRON_HELMET = new Item("iron_helmet", Map.of(DataComponents.EQUIPPABLE,
            new Equippable(EquipmentSlot.HEAD, Optional.of(new ResourceKey<>(Identifier.withDefaultNamespace("iron"))))));
    /** Worn on the head, but with no equipment model: drawn as a head item. */
    public static final Item CARVED_PUMPKIN = new Item("carved_pumpkin", Map.of(DataComponents.EQUIPPABLE,
            new Equippable(EquipmentSlot.HEAD, Optional.empty())));

    private Items() {}
}
