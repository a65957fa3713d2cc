/*
 * Wraps one pose stack given at construction and forwards each draw call to a vanilla font,
 * drawable, item-renderer or screen method, handing that pose along wherever the target takes one.
 * The only state is that final pose plus the instance got from class_310.method_1551() when the
 * wrapper is built; neither is ever replaced, so a wrapper stays bound to one pose stack. Text and
 * shape calls go straight to class_327 or class_332, item calls go through mc.method_1480(), and
 * tooltip calls go through mc.field_1755.
 */
package com.renretra.lodeways.port;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_5481;
import net.minecraft.class_5632;
import net.minecraft.class_757;

/**
 * A tiny facade over the vanilla GUI draw helpers, carrying the pose stack
 * so draw code reads like {@code GuiGraphics} draw calls. Each call is a
 * one-liner onto the real vanilla method; nothing here interprets or
 * reshapes any of them.
 */
public final class GuiGraphics {
    private final class_4587 pose;
    /**
     * Looked up once per wrapper and shared by the window-size, item and tooltip calls.
     */
    private final class_310 mc = class_310.method_1551();

    public GuiGraphics(class_4587 pose) {
        this.pose = pose;
    }

    public class_4587 pose() {
        return pose;
    }

    /** The GUI-scaled width of the game window. */
    public int guiWidth() {
        // Both sizes are read fresh from mc.method_22683() on every call, so they follow window
        // resizes without rebuilding the wrapper.
        return mc.method_22683().method_4486();
    }

    /** The GUI-scaled height of the game window. */
    public int guiHeight() {
        return mc.method_22683().method_4502();
    }

    // ---- text ---------------------------------------------------------

    public int drawString(class_327 font, String s, int x, int y, int color, boolean shadow) {
        // The shadow flag only chooses which of two font methods runs; the int they return comes
        // back unchanged.
        return shadow
                ? font.method_1720(pose, s, x, y, color)
                : font.method_1729(pose, s, x, y, color);
    }

    public int drawString(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return shadow
                ? font.method_30881(pose, text, x, y, color)
                : font.method_30883(pose, text, x, y, color);
    }

    public int drawString(class_327 font, class_5481 text, int x, int y, int color,
            boolean shadow) {
        return shadow
                ? font.method_27517(pose, text, x, y, color)
                : font.method_27528(pose, text, x, y, color);
    }

    public void drawCenteredString(class_327 font, String s, int cx, int y, int color) {
        // The width from method_1727 is halved as a float, so an odd width keeps its half pixel:
        // cx 100 and width 41 start the text at 79.5. This always uses method_1720, the same call
        // drawString makes when shadow is true.
        font.method_1720(pose, s, cx - font.method_1727(s) / 2.0F, y, color);
    }

    public void drawCenteredString(class_327 font, class_2561 c, int cx, int y, int color) {
        // Same centring as the String form, with the width measured by method_27525.
        font.method_30881(pose, c, cx - font.method_27525(c) / 2.0F, y, color);
    }

    // ---- textures / shapes --------------------------------------------

    /** Textured blit with the shader/colour state set up for immediate rendering. */
    public void blit(class_2960 texture, int x, int y, int u, int v, int width, int height,
            int textureWidth, int textureHeight) {
        // Shader, colour and texture slot 0 are set first because method_25290 takes no texture
        // argument; resetting the colour to opaque white keeps a tint left by earlier code off the
        // blit. These RenderSystem settings stay in force after the call returns.
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, texture);
        class_332.method_25290(pose, x, y, u, v, width, height, textureWidth, textureHeight);
    }

    /** An ARGB-coloured rectangle. */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        // The corners go through exactly as given; nothing here reorders them.
        class_332.method_25294(pose, x1, y1, x2, y2, color);
    }

    // ---- items --------------------------------------------------------

    public void renderItem(class_1799 stack, int x, int y) {
        // Unlike the text and shape calls, the item calls never receive this wrapper's pose.
        mc.method_1480().method_4010(stack, x, y);
    }

    public void renderItemDecorations(class_327 font, class_1799 stack, int x, int y) {
        mc.method_1480().method_4025(font, stack, x, y);
    }

    public void renderItemDecorations(class_327 font, class_1799 stack, int x, int y, String text) {
        // The extra text is passed to method_4022 untouched.
        mc.method_1480().method_4022(font, stack, x, y, text);
    }

    // ---- tooltips ------------------------------------------------------

    public void renderTooltip(class_327 font, class_2561 text, int x, int y) {
        // Every tooltip overload draws through mc.field_1755, read at call time rather than
        // stored.
        mc.field_1755.method_25424(pose, text, x, y);
    }

    public void renderTooltip(class_327 font, class_1799 stack, int x, int y) {
        // The lines come from the stack's method_7950 with mc.field_1724; the boolean field_1827
        // picks field_8935 when true and field_8934 when false.
        mc.field_1755.method_30901(pose, stack.method_7950(mc.field_1724,
                mc.field_1690.field_1827 ? class_1836.class_1837.field_8935
                        : class_1836.class_1837.field_8934), x, y);
    }

    public void renderTooltip(class_327 font, List<class_2561> lines, Optional<class_5632> image,
            int x, int y) {
        // The optional image is handed on as given, empty or not.
        mc.field_1755.method_32634(pose, lines, image, x, y);
    }

    public void renderComponentTooltip(class_327 font, List<class_2561> lines, int x, int y) {
        mc.field_1755.method_30901(pose, lines, x, y);
    }
}
