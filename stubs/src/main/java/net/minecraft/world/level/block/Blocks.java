// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Blocks {
    public static final Block STONE = register("stone", Map.of());
    public static final Block SAND = register("sand", Map.of());
    /**
     * This stub has only facing and half; the game's stairs also have shape and waterlogged.
     */
    public static final Block OAK_STAIRS = register("oak_stairs", new LinkedHashMap<>(Map.of(
            "facing", List.of("north", "south", "west", "east"),
            "half", List.of("bottom", "top"))));

    private Blocks() {}

    public static void bootstrap() {}

    private static Block register(String name, Map<String, List<String>> properties) {
        return BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(name), new Block(properties));
    }
}
