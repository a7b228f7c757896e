/*
 * JUnit base class. Before each test it gets the running game, leaves any world the previous test
 * left loaded, and enters a fresh one. It also offers helpers to spawn an entity, render one frame
 * into a new SubmitNodeStorage, and filter those submissions by the class of what was submitted.
 */
package gg.melravel.lectern;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.SubmitNodeStorage.Submission;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the stand-in game through the launcher once (the mod's entrypoint runs then), and gives
 * each test a new world with the local player at the origin and a pig at x = 2.
 */
public abstract class LecternFixture {

    protected Minecraft minecraft;
    protected LocalPlayer player;

    @BeforeEach
    void enterWorld() throws ReflectiveOperationException {
        minecraft = Main.start();
        // Disconnects only when a world is loaded, so the first test skips it.
        if (minecraft.level != null) {
            minecraft.disconnect();
        }
        Main.enterWorld(minecraft);
        player = minecraft.player;
    }

    protected <T extends Entity> T spawn(EntityType<T> type, double x) {
        // Entities are placed at y 0 and z 0, so only x tells them apart in a frame's poses.
        T entity = type.create(minecraft.level, EntitySpawnReason.NATURAL);
        entity.setPos(x, 0, 0);
        minecraft.level.addEntity(entity);
        return entity;
    }

    protected List<Submission> frame() {
        // A new storage on each call, so the list holds only this frame's submissions.
        SubmitNodeStorage storage = new SubmitNodeStorage();
        minecraft.renderFrame(storage);
        return storage.submissions;
    }

    /** The frame's submissions of one kind: Model, ModelPart, ItemStack or BlockState. */
    protected static List<Submission> of(List<Submission> frame, Class<?> kind) {
        return frame.stream().filter(s -> kind.isInstance(s.what())).toList();
    }
}
