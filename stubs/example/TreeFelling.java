// Example start: does the game's part for Quicker Leaf Decay and no more. It builds the game's event bus,
// constructs the mod, registers its subscriber, grows a tree and breaks its logs one by one as a player would.
package example;

import com.meltalor.quickerleafdecay.LeafDecayHandler;
import com.meltalor.quickerleafdecay.QuickerLeafDecay;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

public class TreeFelling {
    public static final BlockState LOG = Blocks.OAK_LOG.defaultBlockState();
    public static final BlockState LEAVES = Blocks.OAK_LEAVES.defaultBlockState();
    public static final BlockState PERSISTENT_LEAVES = LEAVES.setValue(LeavesBlock.PERSISTENT, true);
    public static final int TRUNK_HEIGHT = 4;

    // What FML does at load: construct the mod with its own bus, and register its subscriber on the game's bus
    public static IEventBus start() {
        IEventBus gameBus = BusBuilder.builder().build();
        new QuickerLeafDecay(BusBuilder.builder().build(), new ModContainer());
        gameBus.register(LeafDecayHandler.class);
        return gameBus;
    }

    // What the game does as a player breaks a block: post the event, then remove the block with its drops
    public static void breakBlock(IEventBus gameBus, ServerLevel level, BlockPos pos) {
        gameBus.post(new BreakBlockEvent(level, pos, level.getBlockState(pos)));
        level.destroyBlock(pos, true, null);
    }

    // A trunk of logs on (x, 1, z) with natural leaves round its top two logs and over it,
    // one of those leaves placed by a player (persistent)
    public static void growTree(ServerLevel level, int x, int z) {
        for (int y = TRUNK_HEIGHT - 1; y <= TRUNK_HEIGHT + 1; y++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    level.setBlockAndUpdate(new BlockPos(x + dx, y, z + dz), LEAVES);
                }
            }
        }
        level.setBlockAndUpdate(new BlockPos(x + 1, TRUNK_HEIGHT + 1, z + 1), PERSISTENT_LEAVES);
        for (int y = 1; y <= TRUNK_HEIGHT; y++) {
            level.setBlockAndUpdate(new BlockPos(x, y, z), LOG);
        }
    }

    public static void main(String[] args) {
        IEventBus gameBus = start();
        ServerLevel level = new ServerLevel(-64, 319);
        growTree(level, 0, 0);
        for (int y = 1; y <= TRUNK_HEIGHT; y++) {
            breakBlock(gameBus, level, new BlockPos(0, y, 0));
            System.out.printf("Broke the log at y=%d. Left: logs %d, natural leaves %d, persistent leaves %d. Dropped: %d blocks%n",
                    y, level.count(LOG), level.count(LEAVES), level.count(PERSISTENT_LEAVES), level.getDrops().size());
        }
    }
}
