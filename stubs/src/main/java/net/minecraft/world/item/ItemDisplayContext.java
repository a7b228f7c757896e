// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    /**
     * This is only a subset of the game's display contexts.
     */
    NONE, THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, HEAD, GROUND
}
