// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    NONE, THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, HEAD, GROUND
}
