/*
 * Keeps listeners in two lists and hands them out early list first, each list in registration
 * order.
 */
package com.renretra.lodeways.port;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

/** Fabric-style event hub. Listeners in any non-default phase run before the default ones. */
public final class Event<T> {
  public static final Identifier DEFAULT_PHASE = Identifier.fromNamespaceAndPath("fabric", "default");
  final List<T> early = new ArrayList<>();
  final List<T> normal = new ArrayList<>();

  public void register(T listener) { normal.add(listener); }
  public void register(Identifier phase, T listener) {
    (phase.equals(DEFAULT_PHASE) ? normal : early).add(listener);
  }
  public void addPhaseOrdering(Identifier a, Identifier b) { /* phase order is not tracked */ }

  /**
   * Returns a fresh list, so listeners added while a caller loops over it do not disturb that
   * loop.
   */
  List<T> all() { List<T> all = new ArrayList<>(early); all.addAll(normal); return all; }
}
