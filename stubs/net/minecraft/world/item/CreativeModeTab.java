// Stand-in (stubs/) for Minecraft's CreativeModeTab: a tab of the creative inventory.
package net.minecraft.world.item;

public class CreativeModeTab {
    public enum TabVisibility { PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY }

    /** What the tab is built for; the stand-in has no feature flags or permissions to tell. */
    public record ItemDisplayParameters(boolean hasPermissions) {}
}
