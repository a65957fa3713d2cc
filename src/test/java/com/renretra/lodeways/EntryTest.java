/*
 * Loads the mod, checks that four registry ids resolve to the very objects held in Lodeways, then
 * builds a server in a temporary folder, lets listeners on NeoForge's bus add their commands and
 * runs two of them as a logged-in player.
 */
package com.renretra.lodeways;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

class EntryTest {
    @Test
    void entryRegistersTheModOnceAndItsCommandWorks(@TempDir Path dir) throws Exception {
        // Main.loadMod constructs Entry with a mod bus and Dist.CLIENT and posts RegisterEvent for each
        // registry; a second run of onInitialize would fail on a duplicate registration.
        Main.loadMod();
        assertSame(Lodeways.WAYSTONE, BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath("lodeways", "waystone")));
        assertSame(Lodeways.PLATE, BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath("lodeways", "way_plate")));
        assertSame(Lodeways.WARP_STONE, BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("lodeways", "warp_stone")));
        assertSame(Lodeways.MENU, BuiltInRegistries.MENU.getValue(Identifier.fromNamespaceAndPath("lodeways", "waystone")));

        // FMLPaths must point at the temporary folder before the server is built, since
        // FabricLoader.getConfigDir reads FMLPaths on each call.
        FMLPaths.loadAbsolutePaths(dir);
        MinecraftServer server = new MinecraftServer(dir.resolve("world"), 1);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // Posting on the shared bus lets the command listeners set up during loadMod add their
        // commands to this dispatcher.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher, Commands.CommandSelection.ALL, new CommandBuildContext()));
        CommandSourceStack source = new CommandSourceStack(server.login("Steve"));
        // Brigadier's execute returns the command's int result: 1 for the bare summary, and 0 when
        // the player knows no waystone by the given name.
        assertEquals(1, dispatcher.execute("waystones", source));
        assertEquals(0, dispatcher.execute("waystones favorite Some Name", source));
    }
}
