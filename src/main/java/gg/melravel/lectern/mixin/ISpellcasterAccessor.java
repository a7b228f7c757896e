/*
 * Static mixin accessor for the private synched-data key of a spellcaster's current spell. Other
 * code can use it to read or write that byte in an entity's synched data.
 */
package gg.melravel.lectern.mixin;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.monster.illager.SpellcasterIllager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reaches the synched-data key of the spell a spellcaster is casting.
 */
@Mixin(SpellcasterIllager.class)
public interface ISpellcasterAccessor {

    @Accessor("DATA_SPELL_CASTING_ID")
    static EntityDataAccessor<Byte> lectern$spellCasting() {
        // Mixin replaces this body.
        throw new AssertionError();
    }
}
