// Stand-in (stubs/) for NeoForge's PayloadRegistrar: payload types with their codecs and handlers, by direction.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public final String version;
    public boolean optional;
    public final Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> toServer = new HashMap<>(), toClient = new HashMap<>();

    public PayloadRegistrar(String version) { this.version = version; }

    public PayloadRegistrar optional() { optional = true; return this; }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        toServer.put(type, handler);
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        toClient.put(type, handler);
        return this;
    }

    /** A payload that arrived on the server (or, with toServer false, on the client) goes to the handler of its type. */
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> void receive(boolean onServer, T payload, IPayloadContext context) {
        ((IPayloadHandler<T>) (onServer ? toServer : toClient).get(payload.type())).handle(payload, context);
    }
}
