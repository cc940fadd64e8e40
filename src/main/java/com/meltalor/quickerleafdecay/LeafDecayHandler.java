package com.meltalor.quickerleafdecay;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

@EventBusSubscriber(modid = QuickerLeafDecay.MOD_ID)
public class LeafDecayHandler {

    // --- Tuning Parameters ---
    // Safety limit for how many logs we process for one broken log.
    // Prevents runaway searches if a player builds a massive base out of logs.
    private static final int MAX_LOGS_TO_EXPLORE = 5000;
    
    // Optimization: Ignore logs detached from the source by more than this radius.
    private static final int MAX_LOG_RADIUS = 48;
    
    // Only search for leaves if they are within this distance from a connected log
    private static final int MAX_LEAF_SEARCH_DISTANCE = 6; 

    // Batch size for destruction.
    private static final int BATCH_SIZE = 256;

    // Inner class to store position + distance from log during BFS
    private static class LeafNode {
        final BlockPos pos;
        final int distance;

        LeafNode(BlockPos pos, int distance) {
            this.pos = pos;
            this.distance = distance;
        }
    }

    @SubscribeEvent
    public static void onLogBroken(BreakBlockEvent event) {
        // ----------------------------------------------------
        // ORDERED PROCESS:
        // 1. Identify & Store Logs (Breadth-First Search)
        // 2. Calculate Bounding Box of Logs
        // 3. Identify Candidate Leaves (based on AABB of Logs)
        // 4. Identify Valid Leaves (BFS from Leaf back to a Log of the broken tree)
        // 5. Break Valid Leaves
        // ----------------------------------------------------

        if (!(event.getLevel() instanceof ServerLevel level)) {
            // Only the server level changes blocks.
            return;
        }

        BlockState state = event.getState();
        if (state == null || !state.is(BlockTags.LOGS)) {
            return;
        }

        BlockPos brokenPos = event.getPos();

        // ========================================================================
        // STEP 1: Flood Fill from the broken log to find ALL connected logs.
        // ========================================================================
        // We use this to (A) verify if the tree is fully dead, and (B) calculate the bounding box.

        Queue<BlockPos> queue = new ArrayDeque<>();
        Set<Long> visitedLogs = new HashSet<>();
        List<BlockPos> connectedLogs = new ArrayList<>();

        queue.add(brokenPos);
        visitedLogs.add(brokenPos.asLong());

        int logsExplored = 0;

        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();
            
            // Counts every polled position, including those skipped by the radius check below.
            if (++logsExplored > MAX_LOGS_TO_EXPLORE) {
                // Tree is massive. Stop exploring to prevent lag. 
                break; 
            }

            // Safety bounds check relative to broken pos
            if (Math.abs(current.getX() - brokenPos.getX()) > MAX_LOG_RADIUS ||
                Math.abs(current.getY() - brokenPos.getY()) > MAX_LOG_RADIUS ||
                Math.abs(current.getZ() - brokenPos.getZ()) > MAX_LOG_RADIUS) {
                // Out-of-range logs were already marked visited, so they are never re-queued, and
                // nothing is explored beyond them.
                continue;
            }

            connectedLogs.add(current);

            for (Direction dir : Direction.values()) {
                BlockPos neighbor = current.relative(dir);
                long packedPos = neighbor.asLong();

                if (!visitedLogs.contains(packedPos)) {
                    // Non-log neighbours are marked too, so each position's state is read at most
                    // once.
                    visitedLogs.add(packedPos);

                    BlockState neighborState = level.getBlockState(neighbor);
                    if (neighborState.is(BlockTags.LOGS)) {
                        queue.add(neighbor);
                    }
                }
            }
        }

        // ========================================================================
        // Check: Are there any logs remaining?
        // ========================================================================
        for (BlockPos log : connectedLogs) {
            // Every entry other than brokenPos was read as a log in step 1, so this returns
            // whenever the broken log touches another log. Leaves are only cleared when the last
            // log of a connected group is broken.
            if (!log.equals(brokenPos) && level.getBlockState(log).is(BlockTags.LOGS)) {
                return; 
            }
        }

        // ========================================================================
        // STEP 2: Calculate Bounding Box
        // ========================================================================
        // Fast lookup set for Step 4
        Set<Long> logLookUpSet = new HashSet<>();
        for(BlockPos p : connectedLogs) {
            logLookUpSet.add(p.asLong());
        }

        // connectedLogs always holds at least brokenPos, so these sentinels are always replaced.
        // With one log the box spans 13 blocks per axis, 13³ = 2197 positions.
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;

        for (BlockPos log : connectedLogs) {
            minX = Math.min(minX, log.getX());
            minY = Math.min(minY, log.getY());
            minZ = Math.min(minZ, log.getZ());
            maxX = Math.max(maxX, log.getX());
            maxY = Math.max(maxY, log.getY());
            maxZ = Math.max(maxZ, log.getZ());
        }

        // Expand box by search distance
        minX -= MAX_LEAF_SEARCH_DISTANCE;
        minY -= MAX_LEAF_SEARCH_DISTANCE;
        minZ -= MAX_LEAF_SEARCH_DISTANCE;
        maxX += MAX_LEAF_SEARCH_DISTANCE;
        maxY += MAX_LEAF_SEARCH_DISTANCE;
        maxZ += MAX_LEAF_SEARCH_DISTANCE;

        // ========================================================================
        // STEP 3: Scan for Candidate Leaves in BBox
        // ========================================================================
        List<BlockPos> candidateLeaves = new ArrayList<>();
        for (int x = minX; x <= maxX; x++) {
            // Only Y is clamped to the world's build height; X and Z are not.
            for (int y = Math.max(minY, level.getMinY()); y <= Math.min(maxY, level.getMaxY()); y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    BlockState s = level.getBlockState(p);
                    if (s.getBlock() instanceof LeavesBlock) {
                        // Persistent leaves are never candidates. The hasProperty check lets leaf
                        // blocks without that property through.
                        if (!s.hasProperty(LeavesBlock.PERSISTENT) || !s.getValue(LeavesBlock.PERSISTENT)) {
                            candidateLeaves.add(p);
                        }
                    }
                }
            }
        }

        // ========================================================================
        // STEP 4: Check Connectivity (Reverse BFS)
        // ========================================================================
        // For each leaf, check if it leads to a log we know belongs to the broken tree.
        
        List<BlockPos> leavesToBreak = new ArrayList<>();
        // Global visited for leaves to allow checking independent leaf groups
        Set<Long> globalLeafVisited = new HashSet<>();

        for (BlockPos startLeaf : candidateLeaves) {
            long startKey = startLeaf.asLong();
            
            // If we already checked this leaf as part of a previous group, skip
            if (globalLeafVisited.contains(startKey)) continue;

            Queue<LeafNode> leafQueue = new ArrayDeque<>();
            Set<Long> localVisitedLeaves = new HashSet<>(); // Visited positions for this group's search
            
            leafQueue.add(new LeafNode(startLeaf, 0));
            localVisitedLeaves.add(startKey);
            globalLeafVisited.add(startKey);

            boolean keepAlive = false;
            boolean heldByOtherTree = false;
            List<BlockPos> contiguousLeaves = new ArrayList<>();
            contiguousLeaves.add(startLeaf);

            while (!leafQueue.isEmpty()) {
                LeafNode node = leafQueue.poll();

                // Don't expand past the search distance
                if (node.distance >= MAX_LEAF_SEARCH_DISTANCE) {
                    continue;
                }

                for (Direction dir : Direction.values()) {
                    BlockPos neighbor = node.pos.relative(dir);
                    long nKey = neighbor.asLong();

                    // Non-leaf positions are recorded too, so each is read once per group.
                    if (localVisitedLeaves.contains(nKey)) continue;
                    localVisitedLeaves.add(nKey);

                    BlockState ns = level.getBlockState(neighbor);

                    // Found a log?
                    if (ns.is(BlockTags.LOGS)) {
                        // A log of the cut tree sets keepAlive, which marks the whole group for
                        // breaking.
                        if (logLookUpSet.contains(nKey)) {
                            keepAlive = true;
                            continue; // Connected to the tree being cut; check the rest of the group
                        }
                        // Any other log cancels the group, including leaves already collected, so
                        // nothing held by a standing tree is broken.
                        heldByOtherTree = true;
                        break; // Another tree still holds these leaves
                    }

                    // Found a leaf? Add to BFS, until the group reaches the tree being cut
                    if (!keepAlive && ns.getBlock() instanceof LeavesBlock) {
                         if (!ns.hasProperty(LeavesBlock.PERSISTENT) || !ns.getValue(LeavesBlock.PERSISTENT)) {
                             leafQueue.add(new LeafNode(neighbor, node.distance + 1));
                             contiguousLeaves.add(neighbor);
                             // Add to global set so we don't start a BFS from this node later in the loop
                             globalLeafVisited.add(nKey);
                         }
                    }
                }
                // Propagates the inner break so the group search stops.
                if (heldByOtherTree) break;
            }

            if (keepAlive && !heldByOtherTree) {
                leavesToBreak.addAll(contiguousLeaves);
            }
        }

        // ========================================================================
        // STEP 5: Batch Removal
        // ========================================================================

        int totalToBreak = leavesToBreak.size();
        
        // All batches run within this one event call.
        for (int i = 0; i < totalToBreak; i += BATCH_SIZE) {
            int end = Math.min(i + BATCH_SIZE, totalToBreak);
            
            for (int j = i; j < end; j++) {
                BlockPos pos = leavesToBreak.get(j);
                // The state is read again because a duplicate entry no longer reads as leaves once
                // its first copy is destroyed.
                BlockState s = level.getBlockState(pos);
                if (s.getBlock() instanceof LeavesBlock) {
                    if (!s.hasProperty(LeavesBlock.PERSISTENT) || !s.getValue(LeavesBlock.PERSISTENT)) {
                        // true drops the leaf's items; no entity is passed as the breaker.
                        level.destroyBlock(pos, true, null);
                    }
                }
            }
        }
    }
}
