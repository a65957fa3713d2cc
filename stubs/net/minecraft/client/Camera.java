// Stand-in (stubs/) for Minecraft's Camera: where the view is, named in render callbacks (nothing is drawn here).
package net.minecraft.client;

public class Camera {}
