// Stand-in for Minecraft's BlockPos, which no registry here serves: a block's position in the world.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos relative(Direction dir) {
        return new BlockPos(x + dir.stepX, y + dir.stepY, z + dir.stepZ);
    }

    // One distinct long for each position: 26 bits of x, 26 of z and 12 of y
    public long asLong() {
        return ((long) x << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }
}
