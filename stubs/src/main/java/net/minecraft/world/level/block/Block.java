// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;

/** A block and the values each of its properties may take; the first value is the default. */
public class Block {
    private final Map<String, List<String>> properties;

    public Block(Map<String, List<String>> properties) {
        this.properties = properties;
    }

    public Map<String, List<String>> getProperties() {
        return properties;
    }

    public BlockState defaultBlockState() {
        Map<String, String> values = new LinkedHashMap<>();
        properties.forEach((name, allowed) -> values.put(name, allowed.get(0)));
        // A fresh state is built on each call, so two results are never ==; the game returns one
        // cached default instance.
        return new BlockState(this, values);
    }
}
