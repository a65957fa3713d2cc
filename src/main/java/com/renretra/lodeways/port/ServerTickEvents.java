/*
 * Event hubs for the start and end of each server tick; Port fires them from NeoForge's
 * ServerTickEvent.Pre and Post.
 */
package com.renretra.lodeways.port;

import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
  public static final Event<StartTick> START_SERVER_TICK = new Event<>();
  public static final Event<EndTick> END_SERVER_TICK = new Event<>();

  public interface StartTick { void onStartTick(MinecraftServer server); }
  public interface EndTick { void onEndTick(MinecraftServer server); }
}
