/*
 * Holds HUD layers keyed by id for later hookup.
 */
package com.renretra.lodeways.port;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.gui.GuiLayer;

/** Collects HUD layers by id, in insertion order. */
public final class HudElementRegistry {
  static final Map<Identifier, GuiLayer> LAYERS = new LinkedHashMap<>();

  /**
   * Adding an id again replaces its layer but keeps its first position, as a LinkedHashMap does.
   */
  public static void addLast(Identifier id, GuiLayer element) { LAYERS.put(id, element); }
}
