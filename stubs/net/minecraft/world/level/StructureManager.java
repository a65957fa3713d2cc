// Stand-in (stubs/) for Minecraft's StructureManager: the villages of a level, each a box with a start chunk.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.StructureTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public final class StructureManager {
    public final List<StructureStart> villages = new ArrayList<>();

    public StructureStart getStructureWithPieceAt(BlockPos pos, TagKey<Structure> tag) {
        if (tag.equals(StructureTags.VILLAGE)) for (StructureStart s : villages) if (s.getBoundingBox().isInside(pos)) return s;
        return StructureStart.INVALID_START;
    }

    /** Places a village over the columns between the corners, started in the chunk at its middle. */
    public void addVillage(int minX, int minZ, int maxX, int maxZ) {
        BoundingBox box = new BoundingBox(minX, -64, minZ, maxX, 319, maxZ);
        villages.add(new StructureStart(new ChunkPos(box.getCenter().getX() >> 4, box.getCenter().getZ() >> 4), box));
    }
}
