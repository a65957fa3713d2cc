// Stand-in (stubs/) for Minecraft's AbstractContainerScreen: a screen over a menu, centred, with labels in its own coordinates.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected final int imageWidth, imageHeight;
    protected int leftPos, topPos;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public int getGuiLeft() { return leftPos; }
    public int getGuiTop() { return topPos; }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        g.translate(leftPos, topPos);
        extractLabels(g, mouseX, mouseY);
        g.translate(-leftPos, -topPos);
    }

    /**
     * Draws nothing by default, unlike Minecraft, which draws the title and the player inventory
     * label here.
     */
    protected void extractLabels(GuiGraphicsExtractor g, int mouseX, int mouseY) {}

    /** Closing the screen closes the menu on the server too. */
    @Override
    public void onClose() { minecraft.player.closeContainer(); }
}
