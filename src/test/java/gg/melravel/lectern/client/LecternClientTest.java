/*
 * Checks client-wide wiring. Every LivingEntityRenderer that is built carries a DisguiseGearLayer,
 * and client ticks advance disguise dummies. Disconnecting clears entity disguises and block
 * disguises, and drops the entities cached for wheel icons.
 */
package gg.melravel.lectern.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.melravel.lectern.LecternFixture;
import gg.melravel.lectern.client.emote.WheelEntityIcons;

import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IronGolemRenderer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.Creeper;

import org.junit.jupiter.api.Test;

class LecternClientTest extends LecternFixture {

    @Test
    void everyNewLivingRendererCarriesTheGearLayer() {
        // The layers list is read from inside an anonymous subclass, so the gear layer must
        // already be there once the constructor finishes.
        var renderer = new IronGolemRenderer(new EntityRendererProvider.Context()) {
            boolean carriesGear() {
                return layers.stream().anyMatch(DisguiseGearLayer.class::isInstance);
            }
        };
        assertTrue(renderer.carriesGear());
    }

    @Test
    void clientTicksDriveTheDummiesAndLeavingTheWorldClearsAll() {
        ShapeshiftManager.addDisguise(player.getUUID(), "minecraft:creeper");
        UUID pig = spawn(EntityTypes.PIG, 5).getUUID();
        BlockShapeshiftManager.addBlockDisguise(pig, "minecraft:stone");
        frame();
        Creeper dummy = (Creeper) ShapeshiftManager.getRenderStandIn(player);
        ShapeshiftAnimations.play(player.getUUID(), "creeper_swell");
        minecraft.tick();
        // One tick after play raises the swell from 0 to 1.
        assertEquals(1, dummy.getSwell());

        GuiGraphicsExtractor gui = new GuiGraphicsExtractor();
        WheelEntityIcons.draw(gui, "minecraft:pig", 0, 0, 24);
        minecraft.disconnect();
        assertFalse(ShapeshiftManager.isDisguised(player.getUUID()));
        assertTrue(dummy.isRemoved());
        assertFalse(BlockShapeshiftManager.isBlockDisguised(pig));
        Main.enterWorld(minecraft);
        WheelEntityIcons.draw(gui, "minecraft:pig", 0, 0, 24);
        // One draw was made before the disconnect and one after it, so two different pig instances
        // show that the cached icon entity was dropped and rebuilt for the new world.
        assertNotSame(gui.entities.get(0).entity(), gui.entities.get(1).entity());
    }
}
