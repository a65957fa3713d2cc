/*
 * Event hubs for the start and end of each client tick; PortClient fires them from NeoForge's
 * ClientTickEvent.Pre and Post.
 */
package com.renretra.lodeways.port;

import net.minecraft.client.Minecraft;

public final class ClientTickEvents {
  public static final Event<StartTick> START_CLIENT_TICK = new Event<>();
  public static final Event<EndTick> END_CLIENT_TICK = new Event<>();

  public interface StartTick { void onStartTick(Minecraft client); }
  public interface EndTick { void onEndTick(Minecraft client); }
}
