// Stand-in (stubs/) for Minecraft's Heightmap: which blocks count as a column's surface.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    /** Only blocks that stop motion count here; there are no leaves in this stand-in world. */
    public enum Types { MOTION_BLOCKING_NO_LEAVES }
}
