// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.main;

import net.fabricmc.loader.impl.launch.KnotClassLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.pig.Pig;

/** The game's entry point: starts the client and its mods, joins a world, ticks it and draws one frame. */
public final class Main {
    private Main() {}

    public static void main(String[] args) throws ReflectiveOperationException {
        Minecraft minecraft = start();
        enterWorld(minecraft);
        // The client makes three ticks and one frame, then returns. The game's Main parses its
        // options and runs the client until it closes.
        for (int i = 0; i < 3; i++) minecraft.tick();
        SubmitNodeStorage frame = new SubmitNodeStorage();
        minecraft.renderFrame(frame);
        System.out.println("Frame submitted " + frame.submissions.size() + " nodes:");
        frame.submissions.forEach(submission -> System.out.println("  " + submission));
    }

    /** Starts the client, once, and runs each mod's client entrypoint. */
    public static synchronized Minecraft start() throws ReflectiveOperationException {
        Minecraft minecraft = Minecraft.getInstance() != null ? Minecraft.getInstance() : new Minecraft();
        KnotClassLoader.startClient();
        return minecraft;
    }

    /** Joins a new world holding the local player at the origin and a pig two blocks east. */
    public static void enterWorld(Minecraft minecraft) {
        minecraft.level = new ClientLevel();
        minecraft.player = new LocalPlayer(EntityTypes.PLAYER, minecraft.level);
        minecraft.level.addEntity(minecraft.player);
        Pig pig = EntityTypes.PIG.create(minecraft.level, EntitySpawnReason.NATURAL);
        pig.setPos(2, 0, 0);
        minecraft.level.addEntity(pig);
    }
}
