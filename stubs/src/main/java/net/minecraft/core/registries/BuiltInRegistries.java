// Stand-in for Minecraft, not the game's own code.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();
    public static final Registry<Block> BLOCK = new Registry<>();

    static { // fill the registries with the game's entries
        EntityTypes.bootstrap();
        Blocks.bootstrap();
    }

    private BuiltInRegistries() {}
}
