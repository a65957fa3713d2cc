/*
 * Keeps screen listeners in two forms: AFTER_INIT is one global Event for every screen, while
 * BEFORE_EXTRACT and AFTER_TICK map each screen to its own Event. beforeExtract and afterTick
 * create a screen's Event on first request, and PortClient fires them during render and tick.
 * clear drops them, together with the keyboard and mouse maps, when the screen closes, so a screen
 * shown again later needs its listeners added again.
 */
package com.renretra.lodeways.port;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

/**
 * The slice of Fabric API's {@code ScreenEvents} this mod uses.
 */
public final class ScreenEvents {
    /**
     * Fired for every screen after init; listeners pick out the screens they care about.
     */
    public static final Event<AfterInit> AFTER_INIT = new Event<>();

    // Per-screen listeners, weakly keyed so closed screens can be collected.
    static final Map<Screen, Event<BeforeExtract>> BEFORE_EXTRACT =
            new WeakHashMap<>();
    static final Map<Screen, Event<AfterTick>> AFTER_TICK = new WeakHashMap<>();

    public static Event<BeforeExtract> beforeExtract(Screen screen) {
        // Repeated calls for the same screen return the same Event, so its listeners accumulate.
        return BEFORE_EXTRACT.computeIfAbsent(screen, s -> new Event<>());
    }

    public static Event<AfterTick> afterTick(Screen screen) {
        return AFTER_TICK.computeIfAbsent(screen, s -> new Event<>());
    }

    static void clear(Screen screen) {
        // Removing a screen that never had listeners does nothing; each remove simply finds no
        // entry.
        BEFORE_EXTRACT.remove(screen);
        AFTER_TICK.remove(screen);
        ScreenKeyboardEvents.ALLOW_KEY_PRESS.remove(screen);
        ScreenMouseEvents.ALLOW_MOUSE_CLICK.remove(screen);
    }

    public interface AfterInit {
        void afterInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
    }

    public interface BeforeExtract {
        /**
         * frameTime receives the render event's partial tick.
         */
        void beforeExtract(Screen screen, GuiGraphicsExtractor graphics, int mouseX, int mouseY, float frameTime);
    }

    public interface AfterTick {
        void afterTick(Screen screen);
    }
}
