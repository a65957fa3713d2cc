// Stand-in (stubs/) for NeoForge's RegisterPayloadHandlersEvent: hands out registrars for custom payloads.
package net.neoforged.neoforge.network.event;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    /**
     * A public list of every registrar handed out, which NeoForge's event does not expose.
     */
    public final List<PayloadRegistrar> registrars = new ArrayList<>();

    public PayloadRegistrar registrar(String version) {
        PayloadRegistrar r = new PayloadRegistrar(version);
        registrars.add(r);
        return r;
    }
}
