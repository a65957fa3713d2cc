// Stand-in (stubs/) for Minecraft's KeyEvent: a key pressed on a screen.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
    public boolean isEscape() { return key == 256; }
}
