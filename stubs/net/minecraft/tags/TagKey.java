// Stand-in for Minecraft's TagKey, which no registry here serves: the name of a tag of blocks.
package net.minecraft.tags;

public record TagKey(String name) {
}
