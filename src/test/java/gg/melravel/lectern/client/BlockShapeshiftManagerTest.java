/*
 * Checks block disguises end to end. The state parsed from a block string is what gets drawn, and
 * bad strings leave the current disguise alone. The hitbox follows the disguise, and setting
 * either kind of disguise clears the other kind.
 */
package gg.melravel.lectern.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.melravel.lectern.LecternFixture;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeStorage.Submission;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class BlockShapeshiftManagerTest extends LecternFixture {

    /**
     * The disguise string gives only facing, so the half property here must come from the block's
     * default state.
     */
    private static final BlockState EAST_STAIRS = new BlockState(Blocks.OAK_STAIRS, Map.of("facing", "east", "half", "bottom"));

    private void assertDrawnAsEastStairs() {
        List<Submission> frame = frame();
        List<Submission> blocks = of(frame, BlockState.class);
        assertEquals(List.of(EAST_STAIRS), blocks.stream().map(Submission::what).toList());
        // With the player at x 7, the block is shifted half a block back: 7 - 0.5 = 6.5.
        assertEquals(6.5f, blocks.get(0).pose().m30());
        assertEquals(1, of(frame, Model.class).size()); // the pig; the player is not drawn
        // 0.98 is the falling-block height that EntityMixin gives a block-disguised entity.
        assertEquals(0.98f, player.getBbHeight());
    }

    @Test
    void aBlockDisguiseDrawsThatExactStateAndBadStringsChangeNothing() {
        player.setPos(7, 0, 0);
        BlockShapeshiftManager.addBlockDisguise(player.getUUID(), "minecraft:oak_stairs[facing=east]");
        assertDrawnAsEastStairs();
        // Stairs cannot face up, and the next string names no block, so neither may replace the
        // east stairs.
        BlockShapeshiftManager.addBlockDisguise(player.getUUID(), "minecraft:oak_stairs[facing=up]");
        BlockShapeshiftManager.addBlockDisguise(player.getUUID(), "not a block");
        assertDrawnAsEastStairs();

        BlockShapeshiftManager.removeBlockDisguise(player.getUUID());
        assertTrue(of(frame(), Model.class).get(0).what() instanceof PlayerModel);
        // 1.8 is the player's normal standing height, which returns once the disguise is gone.
        assertEquals(1.8f, player.getBbHeight());
    }

    @Test
    void anEntityHoldsOneDisguiseOfEitherKind() {
        BlockShapeshiftManager.addBlockDisguise(player.getUUID(), "minecraft:stone");
        ShapeshiftManager.addDisguise(player.getUUID(), "minecraft:pig");
        // The entity disguise replaced the block disguise, so no block is drawn and the first
        // model is a quadruped.
        assertTrue(of(frame(), BlockState.class).isEmpty());
        assertTrue(of(frame(), Model.class).get(0).what() instanceof QuadrupedModel<?>);

        BlockShapeshiftManager.addBlockDisguise(player.getUUID(), "minecraft:stone");
        assertEquals(List.of(Blocks.STONE.defaultBlockState()), of(frame(), BlockState.class).stream().map(Submission::what).toList());
        assertFalse(ShapeshiftManager.isDisguised(player.getUUID()));
    }
}
