// Stand-in (stubs/) for Minecraft's StructureStart: a generated structure, its box and start chunk.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.ChunkPos;

public record StructureStart(ChunkPos getChunkPos, BoundingBox getBoundingBox) {
    public static final StructureStart INVALID_START = new StructureStart(null, null);

    public boolean isValid() { return this != INVALID_START; }
}
