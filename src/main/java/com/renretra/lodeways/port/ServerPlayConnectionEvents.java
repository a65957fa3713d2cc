/*
 * Event hubs for a player's connection becoming ready and closing; Port fires them from
 * NeoForge's log-in and log-out events. No packet sender is handed on this side.
 */
package com.renretra.lodeways.port;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class ServerPlayConnectionEvents {
  public static final Event<Join> JOIN = new Event<>();
  public static final Event<Disconnect> DISCONNECT = new Event<>();

  public interface Join { void onPlayReady(ServerGamePacketListenerImpl handler, Object sender, MinecraftServer server); }
  public interface Disconnect { void onPlayDisconnect(ServerGamePacketListenerImpl handler, MinecraftServer server); }
}
