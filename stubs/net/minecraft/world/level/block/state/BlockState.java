// Stand-in for Minecraft's BlockState, which no registry here serves: a block with the values of its properties.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public record BlockState(Block block, Map<BooleanProperty, Boolean> values) {

    public Block getBlock() {
        return block;
    }

    public boolean is(TagKey tag) {
        return block.is(tag);
    }

    public boolean hasProperty(BooleanProperty property) {
        return values.containsKey(property);
    }

    /**
     * A property the block lacks gives null in this stub, unlike Minecraft, which throws.
     */
    public Boolean getValue(BooleanProperty property) {
        return values.get(property);
    }

    /**
     * Adds a missing property here, where Minecraft throws instead.
     */
    public BlockState setValue(BooleanProperty property, boolean value) {
        Map<BooleanProperty, Boolean> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, Map.copyOf(changed));
    }
}
