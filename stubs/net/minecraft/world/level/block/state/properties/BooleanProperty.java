// Stand-in for Minecraft's BooleanProperty, which no registry here serves: a named true/false value of a block.
package net.minecraft.world.level.block.state.properties;

public record BooleanProperty(String name) {
}
