// Stand-in (stubs/) for Minecraft's DamageSource: what caused damage or a death.
package net.minecraft.world.damagesource;

public record DamageSource(String type) {}
