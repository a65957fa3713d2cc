// Stand-in (stubs/) for Minecraft's client: its player, the open screen, a fixed-width font and the window's GUI size.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** In single player the client's player is the very player the integrated server runs. */
    public Player player;
    public Screen screen;
    public final Font font = new Font();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    private final SoundManager soundManager = new SoundManager();
    /** The window's size in GUI pixels. */
    public int width = 427, height = 240;

    public static Minecraft getInstance() { return INSTANCE; }

    public SoundManager getSoundManager() { return soundManager; }

    public void setScreen(Screen next) {
        Screen old = screen;
        screen = null;
        if (old != null) {
            NeoForge.EVENT_BUS.post(new ScreenEvent.Closing(old));
            old.removed();
        }
        screen = next;
        if (next != null) {
            next.init(this, width, height);
            NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(next));
        }
    }

    public void closeScreen() { if (screen != null) setScreen(null); }

    /** The server opened a menu: build the client's own menu from the opening data and show its screen. */
    public void openMenu(MenuType<?> type, int containerId, Component title, RegistryFriendlyByteBuf data) {
        setScreen(MenuScreens.create(type, type.create(containerId, player.getInventory(), data), player.getInventory(), title));
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
