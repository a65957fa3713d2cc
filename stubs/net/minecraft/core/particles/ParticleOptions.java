// Stand-in (stubs/) for Minecraft's ParticleOptions: a kind of particle (none is drawn here).
package net.minecraft.core.particles;

public class ParticleOptions {}
