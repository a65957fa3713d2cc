// Stand-in (stubs/) for Minecraft's MinecraftServer: the overworld, the nether and the end, players, commands and ticks.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Holds a world's three dimensions, its players and its commands; a tick here only ticks each
 * entity between the tick events, unlike Minecraft, which also ticks levels, blocks and chunks.
 */
public class MinecraftServer {
    private final Path worldFolder;
    private final long seed;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList players = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private int tickCount;

    /** Makes the three dimensions and collects the commands, as a world that starts does. */
    public MinecraftServer(Path worldFolder, long seed) {
        this.worldFolder = worldFolder;
        this.seed = seed;
        try {
            Files.createDirectories(worldFolder);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) levels.put(key, new ServerLevel(this, key));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands, Commands.CommandSelection.INTEGRATED, new CommandBuildContext()));
    }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public PlayerList getPlayerList() { return players; }
    public int getTickCount() { return tickCount; }
    public long getWorldSeed() { return seed; }
    public Path getWorldPath(LevelResource resource) { return worldFolder.resolve(resource.id()).normalize(); }
    public CommandDispatcher<CommandSourceStack> getCommands() { return commands; }

    /** A player joins in the overworld at spawn. */
    public ServerPlayer login(String name) {
        ServerPlayer p = new ServerPlayer(this, overworld(), name);
        // Every player joins at this fixed point, unlike Minecraft, which uses the world spawn or
        // the player's saved position.
        p.setPos(0.5, 64, 0.5);
        overworld().addFreshEntity(p);
        players.getPlayers().add(p);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }

    public void logout(ServerPlayer p) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        players.getPlayers().remove(p);
        p.discard();
    }

    /** One server tick: the tick events around every entity's tick. */
    public void tickServer() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        for (ServerLevel level : levels.values()) for (Entity e : List.copyOf(level.getEntities())) e.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
