// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.level.block.state;

import java.util.Map;
import net.minecraft.world.level.block.Block;

/** A block with a value for each of its properties. */
public record BlockState(Block block, Map<String, String> values) {
    public Block getBlock() {
        return block;
    }

    public String getValue(String property) {
        // Values are looked up by name here; the game keys them by Property objects.
        return values.get(property);
    }
}
