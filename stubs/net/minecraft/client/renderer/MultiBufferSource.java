// Stand-in (stubs/) for Minecraft's MultiBufferSource: vertex buffers, named in render callbacks (nothing is drawn here).
package net.minecraft.client.renderer;

public interface MultiBufferSource {}
