// Stand-in (stubs/) for Minecraft's Style: a text's colour and whether it is italic.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, Boolean italic) {
    public static final Style EMPTY = new Style(null, null);

    public Style withColor(ChatFormatting c) { return new Style(c, italic); }

    public Style withItalic(Boolean i) { return new Style(color, i); }
}
