/*
 * Declares a HUD drawing listener and the shared event that holds such listeners.
 */
package com.renretra.lodeways.port;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>();

    void onHudRender(GuiGraphicsExtractor drawContext, DeltaTracker tickCounter);
}
