// Stand-in (stubs/) for Minecraft's ServerGamePacketListenerImpl: the server's end of a player's connection.
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    /** A menu button click from the client: it reaches the open menu when the ids agree. */
    public void handleContainerButtonClick(int containerId, int buttonId) {
        if (player.containerMenu != null && player.containerMenu.containerId == containerId && player.containerMenu.stillValid(player))
            player.containerMenu.clickMenuButton(player, buttonId);
    }
}
