// Stand-in (stubs/) for Minecraft's MouseButtonEvent: a mouse button at a place on the screen (0 is the left button).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {}
