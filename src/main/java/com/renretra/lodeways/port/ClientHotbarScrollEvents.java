/*
 * Event hub for client hotbar scrolling: each Allow listener gets the inventory, target slot,
 * direction and scroll amounts, and answers whether the scroll may go ahead.
 */
package com.renretra.lodeways.port;

import net.minecraft.world.entity.player.Inventory;

/** Listeners decide whether a hotbar scroll may happen. */
public final class ClientHotbarScrollEvents {
  public static final Event<Allow> ALLOW = new Event<>();
  public interface Allow { boolean allowScroll(Inventory inv, int slot, int dir, double scrollX, double scrollY); }
}
