// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    NATURAL, LOAD
}
