// Stand-in for Minecraft's LevelAccessor, which no registry here serves: a level whose blocks can be read.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * One method, unlike Minecraft's, so a lambda can implement it.
 */
public interface LevelAccessor {
    BlockState getBlockState(BlockPos pos);
}
