package gg.melravel.lectern.client.emote;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * Renders a living entity's model as a wheel-slice icon, following the cursor like an
 * inventory entity.
 */
public final class WheelEntityIcons {

    /** Wheel image grammar for an entity slice: {@code entity:<entity-type-id>}. */
    public static final String PREFIX = "entity:";

    /** Cached sample entities keyed by the input type id. */
    private static final Map<String, LivingEntity> SAMPLES = new HashMap<>();
    /** Inputs known drawable-impossible - cached misses so nothing recreates them every frame. */
    private static final Map<String, Boolean> IMPOSSIBLE = new HashMap<>();
    /** The id the next sample takes; it only counts down, so removed samples free no id. */
    private static int nextSampleId = -1;

    private WheelEntityIcons() {}

    /** The entity type id when the image selects an entity slice, else null. */
    public static String typeOf(String image) {
        if (image == null) return null;
        String img = image.trim();
        // The prefix match ignores case and surrounding spaces: "  Entity:minecraft:pig " yields
        // "minecraft:pig". A bare "entity:" yields an empty id.
        if (!img.regionMatches(true, 0, PREFIX, 0, PREFIX.length())) return null;
        return img.substring(PREFIX.length());
    }

    /**
     * Draw the entity's model centered on the slice icon, following the cursor
     * like an inventory entity. False when the id doesn't resolve to a living entity
     * or the draw threw.
     */
    public static boolean draw(GuiGraphicsExtractor context, String typeId,
                               int x, int y, int size) {
        LivingEntity sample = sample(typeId);
        if (sample == null) return false;
        // The 0.4 adds headroom above the model. For size 24 and height 1.8: 24 / 2.2 ≈ 10.9,
        // drawn at scale 10. The max keeps the divisor at least 1 for short entities.
        float scale = (float) (size / Math.max(1.0, sample.getBbHeight() + 0.4));
        try {
            Minecraft client = Minecraft.getInstance();
            float lookX = (float) client.mouseHandler.getScaledXPos(client.getWindow());
            float lookY = (float) client.mouseHandler.getScaledYPos(client.getWindow());
            InventoryScreen.extractEntityInInventoryFollowsMouse(
                    context, x, y, x + size, y + size, (int) Math.max(1f, scale),
                    0f, lookX, lookY, sample);
            return true;
        } catch (Exception e) {
            // A type whose draw throws is skipped until clear() is called, rather than failing
            // every frame.
            IMPOSSIBLE.put(typeId, true);
            SAMPLES.remove(typeId);
            return false;
        }
    }

    private static LivingEntity sample(String typeId) {
        if (IMPOSSIBLE.containsKey(typeId)) return null;
        LivingEntity s = SAMPLES.get(typeId);
        if (s != null) return s;
        ClientLevel level = Minecraft.getInstance().level;
        // Without a level nothing is cached, so the lookup is retried once a level exists.
        if (level == null) return null;
        Identifier id = Identifier.tryParse(typeId);
        EntityType<?> type = id == null ? null
                : BuiltInRegistries.ENTITY_TYPE.getOptional(id).orElse(null);
        if (type == null) {
            IMPOSSIBLE.put(typeId, true);
            return null;
        }
        Entity made = type.create(level, EntitySpawnReason.LOAD);
        if (!(made instanceof LivingEntity living)) {
            IMPOSSIBLE.put(typeId, true);
            return null;
        }
        // Give each sample its own negative id so samples don't share ids with each
        // other or with real entities.
        living.setId(nextSampleId--);
        SAMPLES.put(typeId, living);
        return living;
    }

    /** Drop cached samples and misses. */
    public static void clear() {
        // Samples belong to the level they were created in, so clearing lets them be rebuilt in
        // the current one.
        SAMPLES.clear();
        IMPOSSIBLE.clear();
    }
}
