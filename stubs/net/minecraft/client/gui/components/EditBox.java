// Stand-in (stubs/) for Minecraft's EditBox: a one-line text field with a hint.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private static final int BACKSPACE = 259;
    private final Font font;
    private String value = "";
    private int maxLength = 32, textColor = 0xFFE0E0E0;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height);
        this.font = font;
    }

    /** Borders are not drawn by this stand-in. */
    public void setBordered(boolean bordered) {}
    public void setMaxLength(int max) { maxLength = max; setValue(value); }
    public void setTextColor(int color) { textColor = color; }
    public void setHint(Component hint) { this.hint = hint; }
    public void setValue(String text) { value = text.length() > maxLength ? text.substring(0, maxLength) : text; }
    public String getValue() { return value; }

    public boolean canConsumeInput() { return visible && active && isFocused(); }

    @Override
    public boolean charTyped(char c) {
        if (!canConsumeInput()) return false;
        // Text is only appended at the end; Minecraft inserts it at the cursor.
        setValue(value + c);
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Only backspace is handled, removing the last character; Minecraft's box also handles
        // cursor keys, delete and selection.
        if (!canConsumeInput() || event.key() != BACKSPACE || value.isEmpty()) return false;
        value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        if (value.isEmpty() && !isFocused() && hint != null) {
            Integer rgb = hint.getStyle().color() == null ? null : hint.getStyle().color().getColor();
            g.text(font, hint.getString(), x, y, rgb == null ? textColor : 0xFF000000 | rgb, false);
        } else {
            g.text(font, value + (isFocused() ? "_" : ""), x, y, textColor, true);
        }
    }
}
