// Stand-in (stubs/) for NeoForge's IPayloadHandler: what to do with a payload that arrived.
package net.neoforged.neoforge.network.handling;

public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
