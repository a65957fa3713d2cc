/*
 * Fabric-shaped access to the loader's folders, read from NeoForge's FMLPaths on each call.
 */
package com.renretra.lodeways.port;

import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

public final class FabricLoader {
  private static final FabricLoader INSTANCE = new FabricLoader();

  public static FabricLoader getInstance() { return INSTANCE; }

  public Path getConfigDir() { return FMLPaths.CONFIGDIR.get(); }
}
