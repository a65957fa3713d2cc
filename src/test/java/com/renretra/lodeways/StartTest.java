/*
 * Plays the example script from examples/first-trip.txt, read relative to the working directory,
 * and checks the chat lines for naming, discovery, the list and travel, plus the written config
 * file and the saved waystone name.
 */
package com.renretra.lodeways;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @Test
    void theExampleSessionPlaysThroughTheMod(@TempDir Path dir) throws Exception {
        String out = Play.run(dir, Files.readString(Path.of("examples/first-trip.txt")));
        for (String said : new String[]{"[Alex] Waystone named: Far Field", "[Steve] Discovered waystone: Waystone",
                "[Steve] Discovered waystone: Far Field", "text \"Waystone\"", "[Steve] Arrived at Waystone",
                "[Steve] 2 waystones known, 2 in this dimension, nearest: Waystone"}) {
            assertTrue(out.contains(said), said);
        }
        // The config file is expected even though the test never writes one.
        assertTrue(Files.exists(dir.resolve("config/lodeways.json")));
        assertTrue(Files.readString(dir.resolve("saves/world/lodeways.json")).contains("\"name\": \"Far Field\""));
    }
}
