// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.entity.animal.sheep;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.item.DyeColor;

public class Sheep extends Mob {
    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
    }

    private DyeColor color = DyeColor.WHITE;

    /**
     * The game keeps the colour in synched entity data; here it is a plain field.
     */
    public void setColor(DyeColor color) { this.color = color; }
}
