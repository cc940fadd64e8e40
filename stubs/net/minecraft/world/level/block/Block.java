// Stand-in for Minecraft's Block, which no registry here serves: a kind of block, its tags and its default state.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class Block {
    private final Set<TagKey> tags;
    private final BlockState defaultState;

    public Block(TagKey... tags) {
        this(Map.of(), tags);
    }

    protected Block(Map<BooleanProperty, Boolean> properties, TagKey... tags) {
        this.tags = Set.of(tags);
        this.defaultState = new BlockState(this, properties);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean is(TagKey tag) {
        return tags.contains(tag);
    }
}
