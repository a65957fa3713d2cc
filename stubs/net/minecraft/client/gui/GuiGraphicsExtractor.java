// Stand-in (stubs/) for Minecraft's GuiGraphicsExtractor: records what a screen draws, one line each, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Each call only records one line in drawn and renders nothing, unlike Minecraft, which draws to
 * the screen; the font and the shadow flag are not used.
 */
public class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();
    private int ox, oy;

    /** Moves everything drawn after it. */
    public void translate(int x, int y) { ox += x; oy += y; }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        drawn.add("blit " + texture + " at " + (x + ox) + "," + (y + oy) + " " + w + "x" + h + " from " + (int) u + "," + (int) v);
    }

    public void item(ItemStack stack, int x, int y) {
        drawn.add("item " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " at " + (x + ox) + "," + (y + oy));
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add("text \"" + text + "\" at " + (x + ox) + "," + (y + oy) + " " + String.format("#%08X", color));
    }

    public void centeredText(Font font, String text, int x, int y, int color) { text(font, text, x - font.width(text) / 2, y, color, true); }

    public void centeredText(Font font, Component text, int x, int y, int color) { centeredText(font, text.getString(), x, y, color); }
}
