// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.core.component;

import net.minecraft.world.item.equipment.Equippable;

public final class DataComponents {
    public static final DataComponentType<Equippable> EQUIPPABLE = new DataComponentType<>();

    private DataComponents() {}
}
