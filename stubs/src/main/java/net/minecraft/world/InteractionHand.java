// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
