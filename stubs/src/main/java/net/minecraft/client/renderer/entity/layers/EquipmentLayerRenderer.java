// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.EquipmentAsset;

/** Draws a piece of equipment: the given model with the asset's texture for the layer type. */
public class EquipmentLayerRenderer {
    public <S> void renderLayers(EquipmentClientInfo.LayerType layerType, ResourceKey<EquipmentAsset> asset, Model<? super S> model,
                                 S state, ItemStack item, PoseStack poseStack, SubmitNodeCollector collector, int light, int outlineColor) {
        Identifier id = asset.location();
        Identifier texture = new Identifier(id.namespace(), "textures/entity/equipment/" + layerType.name().toLowerCase() + "/" + id.path() + ".png");
        // Always untinted and one layer; Minecraft reads the asset's layers, dyes each dyeable
        // one, and adds trims and glint.
        collector.submitModel(model, state, poseStack, RenderType.armorCutoutNoCull(texture), light, OverlayTexture.NO_OVERLAY, -1, null, outlineColor);
    }
}
