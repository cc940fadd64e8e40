/*
 * Checks that breaking a tree's last standing log removes its natural leaves with their drops, and
 * nothing else. Each test starts a fresh game bus with the mod's handler and a level holding one
 * tree at the origin. It then breaks logs bottom up through TreeFelling.breakBlock, which posts
 * BreakBlockEvent before removing the block, and counts what is left.
 */
package com.meltalor.quickerleafdecay;

import static example.TreeFelling.LEAVES;
import static example.TreeFelling.LOG;
import static example.TreeFelling.PERSISTENT_LEAVES;
import static example.TreeFelling.TRUNK_HEIGHT;
import static example.TreeFelling.breakBlock;
import static example.TreeFelling.growTree;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import example.TreeFelling;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

class LeafDecayHandlerTest {
    /**
     * The trunk fills y = 1 to TRUNK_HEIGHT, so this log at y = 4 is broken last.
     */
    private static final BlockPos TOP_LOG = new BlockPos(0, TRUNK_HEIGHT, 0);

    private IEventBus gameBus;
    private ServerLevel level;

    /**
     * Rebuilt for each test so that drops and blocks never carry over between tests.
     */
    @BeforeEach
    void growTreeInStartedGame() {
        gameBus = TreeFelling.start();
        level = new ServerLevel(-64, 319);
        growTree(level, 0, 0);
    }

    private void breakLogsBelowTop() {
        // Breaks y = 1 to 3, leaving TOP_LOG as the only log.
        for (int y = 1; y < TRUNK_HEIGHT; y++) {
            breakBlock(gameBus, level, new BlockPos(0, y, 0));
        }
    }

    @Test
    void lastLogBrokenBreaksNaturalLeavesWithTheirDrops() {
        breakLogsBelowTop();
        breakBlock(gameBus, level, TOP_LOG);

        assertEquals(0, level.count(LEAVES));
        assertEquals(1, level.count(PERSISTENT_LEAVES));
        // The 27 leaf places, minus two taken by logs and one persistent leaf, give 24. The drops
        // also hold the four logs, hence the filter.
        assertEquals(24, level.getDrops().stream().filter(LEAVES::equals).count());
    }

    @Test
    void nothingHappensUnlessTheLastLogOfTheTreeBreaksInAServerLevel() {
        breakLogsBelowTop();
        assertEquals(24, level.count(LEAVES), "another log of the tree still stands");

        // Only the broken leaf goes, so 24 becomes 23.
        breakBlock(gameBus, level, new BlockPos(1, TRUNK_HEIGHT + 1, 0));
        assertEquals(23, level.count(LEAVES), "a leaf is not a log");

        // Reads the same blocks through a lambda, so only the level's type differs while TOP_LOG
        // still stands.
        LevelAccessor notServerLevel = level::getBlockState;
        gameBus.post(new BreakBlockEvent(notServerLevel, TOP_LOG, LOG));
        assertEquals(23, level.count(LEAVES), "the level is not a ServerLevel");
    }

    @Test
    void leavesOfOtherTreesAndOutOfReachStay() {
        growTree(level, -4, 0);
        growTree(level, 0, -3); // its leaves touch this tree's
        // A line of leaves from the tree's edge that bends back, so that its far end lies near the trunk
        for (int step = 1; step <= 10; step++) {
            // Steps 1 to 4 place (2..5, 4, 0) east of the edge leaf (1, 4, 0), and steps 5 to 10
            // run north to (5, 4, -6).
            level.setBlockAndUpdate(new BlockPos(1 + Math.min(step, 4), TRUNK_HEIGHT, 4 - Math.max(step, 4)), LEAVES);
        }
        breakLogsBelowTop();
        breakBlock(gameBus, level, TOP_LOG);

        assertEquals(LEAVES, level.getBlockState(new BlockPos(-3, TRUNK_HEIGHT, 0)), "a leaf of the other tree");
        assertEquals(LEAVES, level.getBlockState(new BlockPos(0, TRUNK_HEIGHT, -2)), "a leaf between this tree and a log of the touching one");
        assertEquals(LEAVES, level.getBlockState(new BlockPos(5, TRUNK_HEIGHT, -6)), "the far end of the line");
        assertEquals(Blocks.AIR.defaultBlockState(), level.getBlockState(new BlockPos(2, TRUNK_HEIGHT, 0)), "the near end of the line");
    }
}
