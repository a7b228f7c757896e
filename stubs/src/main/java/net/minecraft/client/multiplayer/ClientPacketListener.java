// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.client.multiplayer;

/** The client's connection to the server it plays on. */
public class ClientPacketListener {
}
