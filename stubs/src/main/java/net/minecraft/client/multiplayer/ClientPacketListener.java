// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.multiplayer;

/** The client's connection to the server it plays on. */
public class ClientPacketListener {
}
