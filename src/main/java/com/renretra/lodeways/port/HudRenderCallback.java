/*
 * Declares a HUD drawing listener and the shared event that holds such listeners.
 */
package com.renretra.lodeways.port;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;

public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>();

    void onHudRender(GuiGraphics drawContext, DeltaTracker tickCounter);
}
