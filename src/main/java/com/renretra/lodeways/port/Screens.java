/*
 * The screen init event that PortClient is handing to AFTER_INIT listeners; null at any other
 * time.
 */
package com.renretra.lodeways.port;

import net.neoforged.neoforge.client.event.ScreenEvent;

public final class Screens {
  public static ScreenEvent.Init.Post current;
}
