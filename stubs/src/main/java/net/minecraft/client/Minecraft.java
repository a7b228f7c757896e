// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;

/** The client: its world, its player, its ticks and its frames. */
public class Minecraft {
    private static Minecraft instance;
    public ClientLevel level;
    public LocalPlayer player;
    public final MouseHandler mouseHandler = new MouseHandler();
    private final Window window = new Window();
    private final ClientPacketListener connection = new ClientPacketListener();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public Window getWindow() {
        return window;
    }

    public DeltaTracker getDeltaTracker() {
        // This is always the fixed tracker at partial tick 1. The game returns its live timer,
        // whose partial tick moves between ticks.
        return DeltaTracker.ONE;
    }

    /** One client tick: the world ticks, then the end-of-tick listeners run. */
    public void tick() {
        if (level != null) level.tickEntities();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame: every entity is extracted then submitted, then the first-person hands. */
    public void renderFrame(SubmitNodeCollector collector) {
        float partialTick = getDeltaTracker().getGameTimeDeltaPartialTick(false);
        CameraRenderState camera = new CameraRenderState();
        for (Entity entity : level.entitiesForRendering()) {
            EntityRenderState state = entityRenderDispatcher.extractEntity(entity, partialTick);
            if (state != null) entityRenderDispatcher.submit(state, new PoseStack(), collector, camera);
        }
        if (entityRenderDispatcher.getRenderer(player) instanceof AvatarRenderer hands) {
            hands.renderRightHand(new PoseStack(), collector, EntityRenderState.FULL_BRIGHT, AvatarRenderer.DEFAULT_SKIN, true);
            hands.renderLeftHand(new PoseStack(), collector, EntityRenderState.FULL_BRIGHT, AvatarRenderer.DEFAULT_SKIN, true);
        }
    }

    /** Leaves the world. */
    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, this);
        level = null;
        player = null;
    }
}
