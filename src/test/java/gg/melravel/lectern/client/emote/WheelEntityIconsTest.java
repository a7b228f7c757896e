/*
 * Checks WheelEntityIcons. typeOf pulls an entity id out of a wheel slice string. draw turns an id
 * into an entity icon sized to a square slot and reuses the entity it built. Ids that can't be
 * drawn are remembered until clear is called, and nothing is drawn while no world is loaded.
 */
package gg.melravel.lectern.client.emote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.melravel.lectern.LecternFixture;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.EntityIcon;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.item.FallingBlockEntity;

import org.junit.jupiter.api.Test;

class WheelEntityIconsTest extends LecternFixture {

    private final GuiGraphicsExtractor gui = new GuiGraphicsExtractor();

    @Test
    void typeOfReadsAnEntitySlice() {
        // The "Entity:" prefix matches regardless of case and surrounding spaces are trimmed;
        // other prefixes and null give null.
        assertEquals("minecraft:pig", WheelEntityIcons.typeOf("  Entity:minecraft:pig "));
        assertNull(WheelEntityIcons.typeOf("item:minecraft:stone"));
        assertNull(WheelEntityIcons.typeOf(null));
    }

    @Test
    void aLivingEntityIsDrawnIntoTheSlice() {
        assertTrue(WheelEntityIcons.draw(gui, "minecraft:pig", 10, 20, 24));
        assertTrue(WheelEntityIcons.draw(gui, "minecraft:pig", 10, 20, 24));
        EntityIcon icon = gui.entities.get(0);
        assertTrue(icon.entity() instanceof Pig);
        // For size 24 the icon spans x 10 to 34 and y 20 to 44. Its scale is 24 / (pig height 0.9
        // + 0.4) = 24 / 1.3 ≈ 18.46, and the int cast truncates it to 18.
        assertEquals(new EntityIcon(icon.entity(), 10, 20, 34, 44, (int) (24 / (0.9f + 0.4))), icon);
        // The second draw reuses the same Pig instance.
        assertSame(icon.entity(), gui.entities.get(1).entity());
    }

    @Test
    void missesAreRememberedUntilClearedButNotWithoutALevel() {
        int[] made = {0};
        // A new type whose factory counts its calls and makes a FallingBlockEntity, which is not a
        // living entity and so can't be drawn.
        BuiltInRegistries.ENTITY_TYPE.register(Identifier.withDefaultNamespace("counted_block"), new EntityType<FallingBlockEntity>(
                (type, level) -> { made[0]++; return new FallingBlockEntity(type, level); }, new EntityDimensions(1, 1)));
        // The counted type twice, a malformed id and the vanilla falling block all fail. The
        // factory still runs only once, so the first miss is remembered.
        for (String miss : new String[] {"minecraft:counted_block", "minecraft:counted_block", "Bad Id!", "minecraft:falling_block"}) {
            assertFalse(WheelEntityIcons.draw(gui, miss, 0, 0, 24));
        }
        assertEquals(1, made[0]);
        WheelEntityIcons.clear();
        WheelEntityIcons.draw(gui, "minecraft:counted_block", 0, 0, 24);
        // clear forgets the miss, so the factory runs again.
        assertEquals(2, made[0]);

        minecraft.disconnect();
        // With no level after the disconnect the draw fails. After entering a world the pig draws
        // again, so that failure was not remembered as a miss.
        assertFalse(WheelEntityIcons.draw(gui, "minecraft:pig", 0, 0, 24));
        Main.enterWorld(minecraft);
        assertTrue(WheelEntityIcons.draw(gui, "minecraft:pig", 0, 0, 24));
    }
}
