// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.Entity;

/**
 * Declares no create method, unlike Minecraft's provider, which builds a renderer from a Context.
 */
public interface EntityRendererProvider<T extends Entity> {
    /** What renderers are built with. */
    class Context {
        private final ItemModelResolver itemModelResolver = new ItemModelResolver();
        private final EquipmentLayerRenderer equipmentRenderer = new EquipmentLayerRenderer();

        public ModelPart bakeLayer(ModelLayerLocation layer) {
            return LayerDefinitions.bake(layer);
        }

        public ItemModelResolver getItemModelResolver() {
            return itemModelResolver;
        }

        public EquipmentLayerRenderer getEquipmentRenderer() {
            return equipmentRenderer;
        }
    }
}
