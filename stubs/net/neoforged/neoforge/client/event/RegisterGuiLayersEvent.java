// Stand-in (stubs/) for NeoForge's RegisterGuiLayersEvent: collects HUD layers, the last registered drawn on top.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.gui.GuiLayer;

public class RegisterGuiLayersEvent extends Event {
    /** From the bottom layer to the top one. */
    public final Map<Identifier, GuiLayer> layers = new LinkedHashMap<>();

    public void registerAboveAll(Identifier id, GuiLayer layer) {
        if (layers.putIfAbsent(id, layer) != null) throw new IllegalStateException("Layer already registered: " + id);
    }
}
