// Stand-in (stubs/) for Minecraft's MultiPlayerGameMode: sends the player's menu clicks to the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        if (minecraft.player instanceof ServerPlayer p) p.connection.handleContainerButtonClick(containerId, buttonId);
    }
}
