// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.entity.monster.illager;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.network.syncher.EntityDataAccessor;

public abstract class SpellcasterIllager extends Mob {
    public SpellcasterIllager(EntityType<? extends SpellcasterIllager> type, Level level) {
        super(type, level);
        getEntityData().set(DATA_SPELL_CASTING_ID, (byte) 0);
    }

    /**
     * The data index is fixed here; the game assigns it through SynchedEntityData.defineId.
     */
    private static final EntityDataAccessor<Byte> DATA_SPELL_CASTING_ID = new EntityDataAccessor<>(17);

    /** The id of the spell being cast, 0 for none. */
    public byte getSpell() { return getEntityData().get(DATA_SPELL_CASTING_ID); }
}
