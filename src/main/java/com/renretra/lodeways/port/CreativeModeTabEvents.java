/*
 * Lets code add items to particular creative tabs. Listeners register on a per-tab Event obtained
 * from modifyOutputEvent. When NeoForge builds a tab's contents, build finds that tab's Event and
 * gives each listener an Output over the build event, which places items visible in both the tab
 * and search.
 */
package com.renretra.lodeways.port;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

/** Per-tab item listeners, layered on NeoForge's creative tab event. */
public final class CreativeModeTabEvents {
  private static final Map<ResourceKey<CreativeModeTab>, Event<ModifyOutput>> EVENTS = new HashMap<>();

  public static Event<ModifyOutput> modifyOutputEvent(ResourceKey<CreativeModeTab> tab) {
    // One Event per tab, made on first request, so repeated calls for the same tab share one set
    // of listeners.
    return EVENTS.computeIfAbsent(tab, k -> new Event<>());
  }

  static void build(BuildCreativeModeTabContentsEvent e) {
    Event<ModifyOutput> evt = EVENTS.get(e.getTabKey());
    // Tabs with no listeners are left untouched; each listener gets its own Output over the same
    // event.
    if(evt != null) evt.all().forEach(l -> l.modifyOutput(new Output(e)));
  }

  public interface ModifyOutput { void modifyOutput(Output output); }

  public record Output(BuildCreativeModeTabContentsEvent event) {
    private static final CreativeModeTab.TabVisibility BOTH =
      CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS;

    /** Inserts items after the anchor, in order, chained through the new entries. */
    public void insertAfter(ItemLike anchor, ItemLike... items) {
      // Chaining gives insertAfter(A, B, C) the order A, B, C; inserting each item directly after
      // A would give A, C, B.
      ItemStack after = new ItemStack(anchor);
      for(ItemLike item : items) {
        ItemStack stack = new ItemStack(item);
        event.insertAfter(after, stack, BOTH);
        after = stack;
      }
    }

    public void accept(ItemLike item) { event.accept(new ItemStack(item), BOTH); }

    public void accept(ItemStack stack) { event.accept(stack, BOTH); }

    public CreativeModeTab.ItemDisplayParameters getContext() { return event.getParameters(); }
  }
}
