// Stand-in (stubs/) for Minecraft's MapColor: a block's colour on maps (no maps here).
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor DEEPSLATE = new MapColor();
}
