// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
