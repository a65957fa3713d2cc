// Stand-in (stubs/) for NeoForge's BuildCreativeModeTabContentsEvent: a creative tab's entries while they are built.
package net.neoforged.neoforge.event;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tab;
    private final List<ItemStack> entries;

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tab, List<ItemStack> entries) {
        this.tab = tab;
        this.entries = entries;
    }

    public ResourceKey<CreativeModeTab> getTabKey() { return tab; }

    public CreativeModeTab.ItemDisplayParameters getParameters() { return new CreativeModeTab.ItemDisplayParameters(false); }

    /**
     * Visibility is ignored and every stack goes into one list, where NeoForge uses it to choose
     * between the tab and the search tab.
     */
    public void accept(ItemStack stack, CreativeModeTab.TabVisibility visibility) { entries.add(stack); }

    public void insertAfter(ItemStack existing, ItemStack stack, CreativeModeTab.TabVisibility visibility) {
        for (int i = 0; i < entries.size(); i++) {
            if (ItemStack.isSameItemSameComponents(entries.get(i), existing)) {
                entries.add(i + 1, stack);
                return;
            }
        }
        throw new IllegalArgumentException(existing + " is not in the tab " + tab.identifier());
    }
}
