// Stand-in for Minecraft's LeavesBlock, which no registry here serves: leaves, natural unless PERSISTENT.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class LeavesBlock extends Block {
    public static final BooleanProperty PERSISTENT = new BooleanProperty("persistent");

    public LeavesBlock() {
        // Only PERSISTENT; Minecraft's leaves also carry DISTANCE and WATERLOGGED.
        super(Map.of(PERSISTENT, false));
    }
}
