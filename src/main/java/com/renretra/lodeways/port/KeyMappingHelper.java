/*
 * Collects key mappings in registration order and returns each one unchanged for the caller to
 * keep.
 */
package com.renretra.lodeways.port;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
  static final List<KeyMapping> KEYS = new ArrayList<>();

  public static KeyMapping registerKeyMapping(KeyMapping key) { KEYS.add(key); return key; }
}
