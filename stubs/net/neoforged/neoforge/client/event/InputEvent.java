// Stand-in (stubs/) for NeoForge's InputEvent: the mouse wheel turned while no screen catches it.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    public static class MouseScrollingEvent extends InputEvent implements ICancellableEvent {
        private final double deltaX, deltaY;

        public MouseScrollingEvent(double deltaX, double deltaY) {
            this.deltaX = deltaX;
            this.deltaY = deltaY;
        }

        public double getScrollDeltaX() { return deltaX; }
        public double getScrollDeltaY() { return deltaY; }
    }
}
