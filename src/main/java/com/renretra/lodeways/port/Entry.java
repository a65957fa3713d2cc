/*
 * NeoForge entry point: the constructor passes the mod event bus, the running side and deferred
 * common and client initializers to Port.setup.
 */
package com.renretra.lodeways.port;

import com.renretra.lodeways.Lodeways;
import com.renretra.lodeways.client.LodewaysClient;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("lodeways")
public final class Entry {
  public Entry(IEventBus modBus, Dist dist) {
    Port.setup(modBus, dist,
      () -> new Lodeways().onInitialize(),
      () -> new LodewaysClient().onInitializeClient());
  }
}
