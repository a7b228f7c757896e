// Stand-in for Minecraft, not the game's own code.
package net.minecraft.commands.arguments.blocks;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Parses {@code namespace:path[name=value,...]}; throws on an unknown block, property or value. */
public final class BlockStateParser {
    private BlockStateParser() {}

    /**
     * Throws IllegalArgumentException where the game throws CommandSyntaxException, and ignores
     * allowNbt.
     */
    public static BlockResult parseForBlock(HolderLookup<Block> blocks, String text, boolean allowNbt) {
        int open = text.indexOf('[');
        String name = open < 0 ? text : text.substring(0, open);
        Identifier id = Identifier.tryParse(name);
        Block block = id == null ? null : blocks.getOptional(id).orElse(null);
        if (block == null) throw new IllegalArgumentException("Unknown block type '" + name + "'");
        Map<String, String> values = new LinkedHashMap<>(block.defaultBlockState().values());
        if (open >= 0) {
            if (!text.endsWith("]")) throw new IllegalArgumentException("Expected ']' in " + text);
            String body = text.substring(open + 1, text.length() - 1);
            for (String pair : body.isEmpty() ? new String[0] : body.split(",")) {
                String[] kv = pair.split("=", -1);
                List<String> allowed = block.getProperties().get(kv[0].trim());
                if (kv.length != 2 || allowed == null || !allowed.contains(kv[1].trim())) {
                    throw new IllegalArgumentException("Invalid property '" + pair + "' of " + name);
                }
                // A repeated property keeps its last value here; the game rejects it.
                values.put(kv[0].trim(), kv[1].trim());
            }
        }
        return new BlockResult(new BlockState(block, Map.copyOf(values)));
    }

    public record BlockResult(BlockState blockState) {
    }
}
