// Stand-in (stubs/) for Minecraft's SoundEvent: a sound by id (none is played here).
package net.minecraft.sounds;

public record SoundEvent(String id) {}
