// Stand-in (stubs/) for Minecraft's Font: every glyph is 6 pixels wide.
package net.minecraft.client.gui;

public class Font {
    public static final int GLYPH = 6;

    public int width(String text) { return text.length() * GLYPH; }

    /** The longest start of the text that fits in the width. */
    public String plainSubstrByWidth(String text, int maxWidth) { return text.substring(0, Math.max(0, Math.min(text.length(), maxWidth / GLYPH))); }
}
