/*
 * Server-side payload receivers by payload type. PayloadTypeRegistry's NeoForge handlers hand
 * each payload that reaches the server to receive, which calls the receiver for its type.
 */
package com.renretra.lodeways.port;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class ServerPlayNetworking {
  private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

  /** False when the type already has a receiver. */
  public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
    return RECEIVERS.putIfAbsent(type, handler) == null;
  }

  @SuppressWarnings("unchecked")
  static <T extends CustomPacketPayload> void receive(CustomPacketPayload.Type<T> type, T payload, IPayloadContext ctx) {
    PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(type);
    if(handler != null) handler.receive(payload, ctx);
  }

  public interface PlayPayloadHandler<T extends CustomPacketPayload> { void receive(T payload, IPayloadContext context); }
}
