// Stand-in (stubs/) for Minecraft's VoxelShape: a block's shape as boxes in block space (0 to 1).
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = boxes; }

    public boolean isEmpty() { return boxes.isEmpty(); }

    /** True when one box covers the whole face of the block on that side. */
    public boolean coversFace(Direction d) {
        for (AABB b : boxes) {
            boolean full = (d.x != 0 || b.minX() <= 0 && b.maxX() >= 1) && (d.y != 0 || b.minY() <= 0 && b.maxY() >= 1)
                    && (d.z != 0 || b.minZ() <= 0 && b.maxZ() >= 1);
            double edge = d.x + d.y + d.z > 0 ? (d.x != 0 ? b.maxX() : d.y != 0 ? b.maxY() : b.maxZ())
                    : 1 - (d.x != 0 ? b.minX() : d.y != 0 ? b.minY() : b.minZ());
            if (full && edge >= 1) return true;
        }
        return false;
    }
}
