// Stand-in for Minecraft, not the game's own code.
package net.minecraft.client.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** The player this client controls. */
public class LocalPlayer extends LivingEntity {
    /**
     * Minecraft's takes the client and its connection instead.
     */
    public LocalPlayer(EntityType<? extends LocalPlayer> type, Level level) {
        super(type, level);
    }
}
