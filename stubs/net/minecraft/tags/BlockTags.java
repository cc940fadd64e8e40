// Stand-in for Minecraft's BlockTags, which no registry here serves.
package net.minecraft.tags;

public class BlockTags {
    public static final TagKey LOGS = new TagKey("logs");
}
