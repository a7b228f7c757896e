// Stand-in for Minecraft, not the game's own code.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
