/*
 * Adds the fields behind both duck interfaces to every living render state, so any
 * LivingEntityRenderState can be cast to either interface. The accessors are plain reads and
 * writes. Nothing here resets a field, so each keeps its last value until it is set again.
 */
package gg.melravel.lectern.mixin;

import gg.melravel.lectern.duck.IDisguiseGearState;
import gg.melravel.lectern.duck.ILecternEntityRenderState;

import java.util.UUID;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(LivingEntityRenderState.class)
public abstract class LivingEntityRenderStateMixin implements ILecternEntityRenderState, IDisguiseGearState {

    /**
     * Null until a hook sets it.
     */
    @Unique private UUID lectern$entityUuid;
    /**
     * Starts at -1, the no-tint value.
     */
    @Unique private int lectern$tintColor = -1;
    @Unique private boolean lectern$translucent;
    /**
     * Final and made once per state; callers fill them in place, as the gear test does through
     * ItemModelResolver.updateForLiving.
     */
    @Unique private final ItemStackRenderState lectern$mainHandGear = new ItemStackRenderState();
    @Unique private final ItemStackRenderState lectern$offHandGear = new ItemStackRenderState();
    /**
     * Starts as ItemStack.EMPTY rather than null, so an untouched state reads as wearing no
     * helmet.
     */
    @Unique private ItemStack lectern$helmetGear = ItemStack.EMPTY;
    @Unique private boolean lectern$showsHeadItem;
    /**
     * False until set; the gear test sets it to true before drawing.
     */
    @Unique private boolean lectern$wearsGear;

    @Override public UUID lectern$getEntityUuid() { return lectern$entityUuid; }
    @Override public void lectern$setEntityUuid(UUID uuid) { lectern$entityUuid = uuid; }
    @Override public int lectern$getTintColor() { return lectern$tintColor; }
    @Override public void lectern$setTintColor(int color) { lectern$tintColor = color; }
    @Override public boolean lectern$isTranslucent() { return lectern$translucent; }
    @Override public void lectern$setTranslucent(boolean translucent) { lectern$translucent = translucent; }
    @Override public ItemStackRenderState lectern$mainHandGear() { return lectern$mainHandGear; }
    @Override public ItemStackRenderState lectern$offHandGear() { return lectern$offHandGear; }
    @Override public ItemStack lectern$helmetGear() { return lectern$helmetGear; }
    @Override public void lectern$setHelmetGear(ItemStack helmet) { lectern$helmetGear = helmet; }
    @Override public boolean lectern$showsHeadItem() { return lectern$showsHeadItem; }
    @Override public void lectern$setShowsHeadItem(boolean shows) { lectern$showsHeadItem = shows; }
    @Override public boolean lectern$wearsGear() { return lectern$wearsGear; }
    @Override public void lectern$setWearsGear(boolean wears) { lectern$wearsGear = wears; }
}
