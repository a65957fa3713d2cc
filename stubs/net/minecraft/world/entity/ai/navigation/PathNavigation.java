// Stand-in (stubs/) for Minecraft's PathNavigation: where a mob is walking to.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;

public class PathNavigation {
    private BlockPos target;

    public void moveTo(BlockPos to) { target = to; }

    public boolean isDone() { return target == null; }

    public void stop() { target = null; }
}
