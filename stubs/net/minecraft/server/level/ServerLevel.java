// Stand-in for Minecraft's ServerLevel, which no registry here serves: the blocks placed in a world
// between its lowest and highest block, and what was dropped as blocks were destroyed.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel implements LevelAccessor {
    private final int minY;
    private final int maxY;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<BlockState> drops = new ArrayList<>();

    public ServerLevel(int minY, int maxY) {
        this.minY = minY;
        this.maxY = maxY;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public int getMinY() {
        return minY;
    }

    public int getMaxY() {
        return maxY;
    }

    /**
     * Only stores the state, unlike Minecraft, which also notifies the neighbouring blocks.
     */
    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    // The entity that broke the block is not used here
    public boolean destroyBlock(BlockPos pos, boolean drop, Object entity) {
        BlockState removed = blocks.remove(pos);
        if (removed != null && drop) {
            drops.add(removed);
        }
        return removed != null;
    }

    public List<BlockState> getDrops() {
        return drops;
    }

    // How many blocks of this state stand in the level
    public long count(BlockState state) {
        return blocks.values().stream().filter(state::equals).count();
    }
}
