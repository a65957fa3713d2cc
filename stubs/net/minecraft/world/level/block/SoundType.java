// Stand-in (stubs/) for Minecraft's SoundType: the sounds a block makes (no sound is played here).
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType LODESTONE = new SoundType();
}
