// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.entity.animal.rabbit;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import java.util.Locale;

public class Rabbit extends Mob {
    public Rabbit(EntityType<? extends Rabbit> type, Level level) {
        super(type, level);
    }

    private static final int JUMP_DURATION = 10;
    private Variant variant = Variant.BROWN;
    private int jumpTicks;

    @Override
    public void tick() {
        super.tick();
        if (jumpTicks > 0 && ++jumpTicks > JUMP_DURATION) jumpTicks = 0;
    }

    /** Event 1 starts a jump. */
    @Override
    public void handleEntityEvent(byte id) {
        // Other ids are dropped here; the game hands them to the superclass.
        if (id == 1) jumpTicks = 1;
    }

    /** How far through its jump the rabbit is; 0 when it rests. */
    public float getJumpCompletion(float partialTick) {
        return jumpTicks == 0 ? 0f : Math.min(1f, (jumpTicks + partialTick) / JUMP_DURATION);
    }

    public Variant getVariant() { return variant; }
    /**
     * The game keeps the variant in synched entity data; here it is a plain field.
     */
    public void setVariant(Variant variant) { this.variant = variant; }

    public enum Variant {
        BROWN, WHITE, BLACK, WHITE_SPLOTCHED, GOLD, SALT, EVIL;

        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
