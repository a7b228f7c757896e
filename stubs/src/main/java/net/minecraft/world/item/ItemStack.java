// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        // Only the items are compared here; the game also compares count and components.
        return a.item == b.item;
    }

    public boolean isEmpty() {
        return item == null;
    }

    public boolean is(Item item) {
        return this.item == item;
    }

    public Item getItem() {
        return item;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return isEmpty() ? null : (T) item.components().get(type);
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : item.toString();
    }
}
