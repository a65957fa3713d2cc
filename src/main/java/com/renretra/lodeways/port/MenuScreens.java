/*
 * Collects menu screen registrations; PortClient hands each one to NeoForge's
 * RegisterMenuScreensEvent when it is posted.
 */
package com.renretra.lodeways.port;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Registrations are kept here rather than applied at once; PortClient, in the same package, reads
 * SCREENS when the event is posted.
 */
public final class MenuScreens {
  /**
   * Entries keep the order of the register calls.
   */
  static final List<Consumer<RegisterMenuScreensEvent>> SCREENS = new ArrayList<>();

  public static <M extends AbstractContainerMenu, U extends Screen> void register(
      MenuType<? extends M> type, net.minecraft.client.gui.screens.MenuScreens.ScreenConstructor<M, U> factory) {
    // The lambda captures type and factory and registers them only once given an event; duplicates
    // are not checked here.
    SCREENS.add(e -> e.register(type, factory));
  }
}
