// Stand-in (stubs/) for Minecraft's PathNavigation: where a mob is walking to.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    /** Mobs in this stand-in don't walk: there is no path to drop. */
    public void stop() {}
}
