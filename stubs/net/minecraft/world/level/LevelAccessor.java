// Stand-in (stubs/) for Minecraft's LevelAccessor: a world that blocks can be read from and set in.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {}
