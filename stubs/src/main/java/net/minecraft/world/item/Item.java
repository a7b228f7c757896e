// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.core.component.DataComponentType;

public class Item {
    private final String name;
    private final Map<DataComponentType<?>, Object> components;

    public Item(String name, Map<DataComponentType<?>, Object> components) {
        this.name = name;
        this.components = components;
    }

    public Map<DataComponentType<?>, Object> components() {
        return components;
    }

    @Override
    public String toString() {
        // The namespace is fixed in this stub, where the game prints the item's registry id.
        return "minecraft:" + name;
    }
}
