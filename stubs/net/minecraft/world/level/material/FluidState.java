// Stand-in (stubs/) for Minecraft's FluidState: whether a block holds fluid.
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty) {}
