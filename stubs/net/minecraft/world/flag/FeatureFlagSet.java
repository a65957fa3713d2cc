// Stand-in (stubs/) for Minecraft's FeatureFlagSet: experimental features a thing needs (none here).
package net.minecraft.world.flag;

public final class FeatureFlagSet {}
