// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    NATURAL, LOAD
}
