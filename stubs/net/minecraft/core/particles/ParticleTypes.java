// Stand-in (stubs/) for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions PORTAL = new ParticleOptions();
    public static final ParticleOptions REVERSE_PORTAL = new ParticleOptions();
    public static final ParticleOptions ENCHANT = new ParticleOptions();

    private ParticleTypes() {}
}
