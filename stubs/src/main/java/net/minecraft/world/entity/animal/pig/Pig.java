// Stand-in for Minecraft: a plain replacement of the game's class, with the members this project uses.
package net.minecraft.world.entity.animal.pig;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Pig extends Mob {
    public Pig(EntityType<? extends Pig> type, Level level) {
        super(type, level);
    }

}
