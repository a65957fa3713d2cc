/*
 * Records custom payload registrations and replays them when NeoForge asks for payload handlers.
 * The two shared instances differ only in direction. The instance register queues a closure in one
 * static list, and the static register applies every queued closure to a registrar for protocol
 * version 1 marked optional. Payloads sent to the server go to ServerPlayNetworking.receive, and
 * payloads sent to clients go to Port.clientReceive.
 */
package com.renretra.lodeways.port;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PayloadTypeRegistry {
  private final boolean toServer;
  private PayloadTypeRegistry(boolean toServer) { this.toServer = toServer; }
  private static final PayloadTypeRegistry SERVERBOUND = new PayloadTypeRegistry(true);
  private static final PayloadTypeRegistry CLIENTBOUND = new PayloadTypeRegistry(false);

  public static PayloadTypeRegistry serverboundPlay() { return SERVERBOUND; }
  public static PayloadTypeRegistry clientboundPlay() { return CLIENTBOUND; }

  private static final List<Consumer<PayloadRegistrar>> TYPES = new ArrayList<>();

  public <T extends CustomPacketPayload> void register(
      CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
    // Nothing is registered yet: the closure runs only when the handler event is handled, so only
    // entries queued before then reach the registrar.
    TYPES.add(r -> {
      if(toServer) r.playToServer(type, codec,
        (payload, ctx) -> ServerPlayNetworking.receive(type, payload, ctx));
      else r.playToClient(type, codec, (payload, ctx) -> Port.clientReceive(type, payload));
    });
  }

  public <T extends CustomPacketPayload> void registerLarge(
      CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, int max) {
    register(type, codec); // max is not used
  }

  static void register(RegisterPayloadHandlersEvent e) {
    // optional lets a connection go ahead even when the other side lacks these payloads.
    PayloadRegistrar r = e.registrar("1").optional();
    TYPES.forEach(t -> t.accept(r));
  }
}
