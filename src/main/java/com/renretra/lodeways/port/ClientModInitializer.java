/*
 * Contract for code that runs once during client setup.
 */
package com.renretra.lodeways.port;

/** Client-side init entry point. */
public interface ClientModInitializer {
  void onInitializeClient();
}
