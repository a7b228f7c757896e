/*
 * Duck interface mixed into living-entity render states, so a dummy's held items, helmet and flags
 * travel with the state to the gear layer. The two hand states are fetched and filled in place,
 * while the helmet and flags are set through setters.
 */
package gg.melravel.lectern.duck;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemStack;

/**
 * The gear a disguise dummy's render state carries for {@link gg.melravel.lectern.client.DisguiseGearLayer}.
 */
public interface IDisguiseGearState {

    ItemStackRenderState lectern$mainHandGear();

    ItemStackRenderState lectern$offHandGear();

    ItemStack lectern$helmetGear();

    void lectern$setHelmetGear(ItemStack helmet);

    boolean lectern$showsHeadItem();

    void lectern$setShowsHeadItem(boolean shows);

    boolean lectern$wearsGear();

    void lectern$setWearsGear(boolean wears);
}
