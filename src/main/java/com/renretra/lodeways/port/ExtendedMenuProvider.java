/*
 * Opens a menu and sends provider-chosen data with it: open asks the provider for the data and
 * encodes it with the menu type's codec into the opening packet, where ExtendedMenuType decodes
 * it.
 */
package com.renretra.lodeways.port;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

/** Menu provider that sends extra opening data to the client. */
public interface ExtendedMenuProvider<D> extends MenuProvider {
  D getScreenOpeningData(ServerPlayer player);

  static <D> void open(ServerPlayer player, ExtendedMenuProvider<D> provider, ExtendedMenuType<?, D> type) {
    D data = provider.getScreenOpeningData(player);
    player.openMenu(provider, buf -> type.codec.encode(buf, data));
  }
}
