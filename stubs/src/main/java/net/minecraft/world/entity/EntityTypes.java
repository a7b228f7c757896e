// Stand-in for Minecraft, not the game's own code.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.fish.Pufferfish;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.creaking.Creaking;
import net.minecraft.world.entity.monster.illager.Evoker;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.client.player.LocalPlayer;

public final class EntityTypes {
    /**
     * Typed as LocalPlayer here, whereas the game's PLAYER is an EntityType<Player>; its null
     * factory makes create give null.
     */
    public static final EntityType<LocalPlayer> PLAYER = register("player", null, 0.6f, 1.8f);
    public static final EntityType<Pig> PIG = register("pig", Pig::new, 0.9f, 0.9f);
    public static final EntityType<Sheep> SHEEP = register("sheep", Sheep::new, 0.9f, 1.3f);
    public static final EntityType<Rabbit> RABBIT = register("rabbit", Rabbit::new, 0.49f, 0.6f);
    public static final EntityType<IronGolem> IRON_GOLEM = register("iron_golem", IronGolem::new, 1.4f, 2.7f);
    public static final EntityType<Creeper> CREEPER = register("creeper", Creeper::new, 0.6f, 1.7f);
    public static final EntityType<Ghast> GHAST = register("ghast", Ghast::new, 4f, 4f);
    public static final EntityType<Guardian> GUARDIAN = register("guardian", Guardian::new, 0.85f, 0.85f);
    public static final EntityType<Pufferfish> PUFFERFISH = register("pufferfish", Pufferfish::new, 0.7f, 0.7f);
    public static final EntityType<Warden> WARDEN = register("warden", Warden::new, 0.9f, 2.9f);
    public static final EntityType<Evoker> EVOKER = register("evoker", Evoker::new, 0.6f, 1.95f);
    public static final EntityType<Creaking> CREAKING = register("creaking", Creaking::new, 0.9f, 2.7f);
    public static final EntityType<EnderDragon> ENDER_DRAGON = register("ender_dragon", EnderDragon::new, 16f, 8f);
    public static final EntityType<FallingBlockEntity> FALLING_BLOCK = register("falling_block", FallingBlockEntity::new, 0.98f, 0.98f);

    private EntityTypes() {}

    public static void bootstrap() {}

    private static <T extends Entity> EntityType<T> register(String name, EntityType.EntityFactory<T> factory, float width, float height) {
        return BuiltInRegistries.ENTITY_TYPE.register(Identifier.withDefaultNamespace(name),
                new EntityType<>(factory, new EntityDimensions(width, height)));
    }
}
