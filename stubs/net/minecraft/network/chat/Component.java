// Stand-in (stubs/) for Minecraft's Component: styled text with appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public final class Component {
    private final String text;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text) { this.text = text; }

    public static Component literal(String text) { return new Component(text); }

    public Component withStyle(ChatFormatting color) { style = style.withColor(color); return this; }

    public Component withStyle(UnaryOperator<Style> change) { style = change.apply(style); return this; }

    public Component append(Component part) { siblings.add(part); return this; }

    public Style getStyle() { return style; }

    /** The plain text, appended parts included. */
    public String getString() {
        StringBuilder b = new StringBuilder(text);
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Component c && c.text.equals(text) && c.style.equals(style) && c.siblings.equals(siblings);
    }

    @Override
    public int hashCode() { return text.hashCode(); }

    /**
     * Gives the plain text, unlike Minecraft's components, whose toString shows their contents,
     * style and siblings in a debug form.
     */
    @Override
    public String toString() { return getString(); }
}
