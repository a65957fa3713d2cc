// Stand-in (stubs/) for Minecraft's PushReaction: how pistons treat a block (no pistons here).
package net.minecraft.world.level.material;

public enum PushReaction { NORMAL, IMMOVEABLE }
