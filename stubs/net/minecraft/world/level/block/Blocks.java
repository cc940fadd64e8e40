// Stand-in for Minecraft's Blocks, which no registry here serves: the blocks that the example start places.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;

public class Blocks {
    public static final Block AIR = new Block();
    public static final Block OAK_LOG = new Block(BlockTags.LOGS);
    public static final Block OAK_LEAVES = new LeavesBlock();
}
