/*
 * Client-only counterpart of Port, called once from Port.setup on the client dist. On the mod bus
 * it hands the collected key mappings, menu screens and HUD layers to NeoForge's registration
 * events. On the game bus it fires the client tick listeners, the per-screen tick, render and
 * input listeners kept in ScreenEvents and the related maps, and the hotbar-scroll vetoes. A
 * screen's listener maps are cleared when that screen closes.
 */
package com.renretra.lodeways.port;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

final class PortClient {
    static void setup(IEventBus modBus) {
        // Each entry in MenuScreens.SCREENS is a consumer that registers one screen with the
        // event.
        modBus.addListener((RegisterKeyMappingsEvent event) -> KeyMappingHelper.KEYS.forEach(event::register));
        modBus.addListener((RegisterMenuScreensEvent event) -> MenuScreens.SCREENS.forEach(s -> s.accept(event)));
        // Layers go above all others, in the map's insertion order.
        modBus.addListener((RegisterGuiLayersEvent event) ->
                HudElementRegistry.LAYERS.forEach(event::registerAboveAll));

        IEventBus bus = NeoForge.EVENT_BUS;
        bus.addListener((ClientTickEvent.Pre event) ->
                ClientTickEvents.START_CLIENT_TICK.all().forEach(l -> l.onStartTick(Minecraft.getInstance())));
        bus.addListener((ClientTickEvent.Post event) -> {
            Minecraft mc = Minecraft.getInstance();
            ClientTickEvents.END_CLIENT_TICK.all().forEach(l -> l.onEndTick(mc));
            // The screen is read after the end-tick listeners have run, so a screen they just
            // opened is the one whose tick listeners fire.
            Screen screen = mc.screen;
            if (screen != null && ScreenEvents.AFTER_TICK.containsKey(screen)) {
                ScreenEvents.AFTER_TICK.get(screen).all().forEach(l -> l.afterTick(screen));
            }
        });

        // Per-screen listeners are dropped when the screen closes.
        bus.addListener((ScreenEvent.Closing event) -> ScreenEvents.clear(event.getScreen()));

        bus.addListener((ScreenEvent.Init.Post event) -> {
            // The init event is exposed through Screens while the listeners run.
            Screens.current = event;
            try {
                // Every AFTER_INIT listener is called for every screen init; filtering by screen
                // is up to the listener.
                ScreenEvents.AFTER_INIT.all().forEach(l -> l.afterInit(Minecraft.getInstance(),
                        event.getScreen(), event.getScreen().width, event.getScreen().height));
            } finally {
                // Cleared in finally, so a throwing listener doesn't leave a stale event in
                // Screens.
                Screens.current = null;
            }
        });

        bus.addListener((ScreenEvent.Render.Pre event) -> {
            // Looked up with get rather than beforeExtract(), so rendering a screen with no
            // listeners doesn't add an empty entry.
            Event<ScreenEvents.BeforeExtract> e = ScreenEvents.BEFORE_EXTRACT.get(event.getScreen());
            if (e != null) e.all().forEach(l -> l.beforeExtract(event.getScreen(), event.getGuiGraphics(),
                    event.getMouseX(), event.getMouseY(), event.getPartialTick()));
        });

        // Any false cancels. A screen with no listeners allows everything.
        bus.addListener((ScreenEvent.KeyPressed.Pre event) -> {
            Event<ScreenKeyboardEvents.AllowKeyPress> e = ScreenKeyboardEvents.ALLOW_KEY_PRESS.get(event.getScreen());
            // anyMatch stops at the first refusing listener, so later listeners aren't asked.
            if (e != null && e.all().stream().anyMatch(l -> !l.allowKeyPress(event.getScreen(), event.getKeyEvent()))) {
                event.setCanceled(true);
            }
        });
        bus.addListener((ScreenEvent.MouseButtonPressed.Pre event) -> {
            Event<ScreenMouseEvents.AllowMouseClick> e = ScreenMouseEvents.ALLOW_MOUSE_CLICK.get(event.getScreen());
            if (e != null && e.all().stream().anyMatch(l -> !l.allowMouseClick(event.getScreen(), event.getMouseButtonEvent()))) {
                event.setCanceled(true);
            }
        });

        // Hotbar scrolling in the world: any listener refusing cancels the
        // scroll. The selected slot is passed as both the old and new slot.
        bus.addListener((InputEvent.MouseScrollingEvent event) -> {
            Minecraft mc = Minecraft.getInstance();
            // Only in-world scrolling counts: with a screen open or no player, the event is left
            // alone.
            if (mc.screen != null || mc.player == null) return;
            int slot = mc.player.getInventory().getSelectedSlot();
            if (ClientHotbarScrollEvents.ALLOW.all().stream().anyMatch(l ->
                    !l.allowScroll(mc.player.getInventory(), slot, slot, event.getScrollDeltaX(), event.getScrollDeltaY()))) {
                event.setCanceled(true);
            }
        });
    }
}
