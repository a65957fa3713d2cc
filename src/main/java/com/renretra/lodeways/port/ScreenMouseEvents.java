/*
 * Keeps one mouse-click permission event per screen in a weak-keyed map, created on first request,
 * so listeners are dropped once their screen is no longer referenced.
 */
package com.renretra.lodeways.port;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

public final class ScreenMouseEvents {
    static final Map<Screen, Event<AllowMouseClick>> ALLOW_MOUSE_CLICK = new WeakHashMap<>();

    public static Event<AllowMouseClick> allowMouseClick(Screen screen) {
        return ALLOW_MOUSE_CLICK.computeIfAbsent(screen, s -> new Event<>());
    }

    public interface AllowMouseClick {
        boolean allowMouseClick(Screen screen, MouseButtonEvent event);
    }
}
