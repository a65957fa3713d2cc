// Stand-in (stubs/) for Minecraft's AbstractWidget: a box on a screen that can be shown, active and focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

public abstract class AbstractWidget {
    protected final int x, y, width, height;
    public boolean visible = true, active = true;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean isFocused() { return focused; }
    public void setFocused(boolean focused) { this.focused = focused; }

    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
        // A hit only returns true here; Minecraft's widget also plays its click sound and calls
        // onClick.
        return visible && active && e.button() == 0 && e.x() >= x && e.x() < x + width && e.y() >= y && e.y() < y + height;
    }

    public boolean keyPressed(KeyEvent event) { return false; }

    public boolean charTyped(char c) { return false; }

    public abstract void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick);
}
