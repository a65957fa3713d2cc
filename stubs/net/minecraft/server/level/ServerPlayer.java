// Stand-in (stubs/) for Minecraft's ServerPlayer: a player as the server sees it; its messages print with its name.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    private final MinecraftServer server;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    @Override
    public ServerLevel level() { return (ServerLevel) super.level(); }

    public MinecraftServer getServer() { return server; }

    /** Chat, or the action bar when overlay is true: both print as they come. */
    public void sendSystemMessage(Component message, boolean overlay) {
        System.out.println("[" + getName().getString() + "] " + message.getString());
    }

    public boolean teleportTo(ServerLevel to, double x, double y, double z, Set<?> relative, float yRot, float xRot, boolean resetCamera) {
        moveTo(to);
        setPos(x, y, z);
        return true;
    }

    /** Opens the menu on the server and sends its opening data to this player's client, if it plays here. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != null) closeContainer();
        int id = containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(id, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        extraData.accept(buf);
        if (Minecraft.getInstance().player == this) Minecraft.getInstance().openMenu(menu.getType(), id, provider.getDisplayName(), buf);
        return OptionalInt.of(id);
    }

    /** Closes the menu here and, for this process's own player, the screen on the client. */
    @Override
    public void closeContainer() {
        super.closeContainer();
        if (Minecraft.getInstance().player == this) Minecraft.getInstance().closeScreen();
    }
}
