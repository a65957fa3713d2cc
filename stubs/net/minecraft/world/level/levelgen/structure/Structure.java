// Stand-in (stubs/) for Minecraft's Structure: a kind of structure, named in structure tags.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {}
