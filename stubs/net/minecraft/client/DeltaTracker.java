// Stand-in (stubs/) for Minecraft's DeltaTracker: the part of a tick that has passed, named in HUD callbacks.
package net.minecraft.client;

public interface DeltaTracker {}
