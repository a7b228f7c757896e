// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

/** Draws the worn helmet with its equipment model. */
public class HumanoidArmorLayer<S extends HumanoidRenderState, M extends HumanoidModel<S>> extends RenderLayer<S, M> {
    private final HumanoidModel<S> headModel;
    private final EquipmentLayerRenderer equipmentRenderer;

    /**
     * One head model here; Minecraft takes an ArmorModelSet for four slots.
     */
    public HumanoidArmorLayer(RenderLayerParent<S, M> renderer, HumanoidModel<S> headModel, EquipmentLayerRenderer equipmentRenderer) {
        super(renderer);
        this.headModel = headModel;
        this.equipmentRenderer = equipmentRenderer;
    }

    /** Whether the stack is armour for the slot: worn there, with an equipment model. */
    public static boolean shouldRender(ItemStack stack, EquipmentSlot slot) {
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        return equippable != null && equippable.slot() == slot && equippable.assetId().isPresent();
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, S state, float yRot, float xRot) {
        ItemStack helmet = state.headEquipment;
        if (!shouldRender(helmet, EquipmentSlot.HEAD)) return;
        // Only the helmet is drawn here; Minecraft also draws chest, leg and foot armour, showing
        // just each slot's parts.
        equipmentRenderer.renderLayers(EquipmentClientInfo.LayerType.HUMANOID, helmet.get(DataComponents.EQUIPPABLE).assetId().get(),
                headModel, state, helmet, poseStack, collector, light, state.outlineColor);
    }
}
