/*
 * Client-side payload receivers by payload type. Port.clientReceive hands each payload that
 * reaches the client to receive, which calls the receiver for its type.
 */
package com.renretra.lodeways.port;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
  private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

  /** False when the type already has a receiver. */
  public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
    return RECEIVERS.putIfAbsent(type, handler) == null;
  }

  @SuppressWarnings("unchecked")
  static <T extends CustomPacketPayload> void receive(CustomPacketPayload.Type<T> type, T payload) {
    PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(type);
    if(handler != null) handler.receive(payload);
  }

  public interface PlayPayloadHandler<T extends CustomPacketPayload> { void receive(T payload); }
}
