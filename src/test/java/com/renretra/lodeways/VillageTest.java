/*
 * Runs village scenarios through Play.run in a temporary game folder, then reads the printed
 * transcript and the world's saved lodeways.json. The tests expect a village with a bell to get
 * one unowned, named waystone once a player is near it, never a second one, and none when the
 * config turns the feature off.
 */
package com.renretra.lodeways;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VillageTest {
    @TempDir
    Path dir;

    /**
     * Reads the save of the given game folder. The first test passes a subfolder here so that its
     * second world starts from nothing.
     */
    private String data(Path game) throws Exception { return Files.readString(game.resolve("saves/world/lodeways.json")); }

    private static String name(String json) {
        // Takes the first "name" value made of one word-character run followed by " Village". If
        // none is found, the assertion fails and shows the whole JSON.
        Matcher m = Pattern.compile("\"name\": \"(\\w+ Village)\"").matcher(json);
        assertTrue(m.find(), json);
        return m.group(1);
    }

    @Test
    void aVillageAPlayerEntersGetsAnUnownedNamedWaystoneBesideItsBell() throws Exception {
        // With water on 13,64,10, the stone is expected three blocks to the bell's other side, at
        // 7,64,10.
        String out = Play.run(dir, "village -20 -20 40 40", "set 10 64 10 bell", "set 13 64 10 water", "tp 5 64 5", "tick 50", "block 7 64 10");
        assertTrue(out.contains("> block 7 64 10\nlodeways:waystone"));
        String json = data(dir);
        assertTrue(json.contains("\"minecraft:overworld/7,64,10\"") && !json.contains("owner"));
        // the name depends on the world's seed and the village's place alone
        Play.run(dir.resolve("again"), "village -20 -20 40 40", "set 10 64 10 bell", "tp 5 64 5", "tick 50");
        // The second world has no water, so its stone lands at a different spot, yet the two names
        // must match.
        assertEquals(name(json), name(data(dir.resolve("again"))));
    }

    @Test
    void eachVillageIsCheckedOnceWithOrWithoutABellOrASpot() throws Exception {
        // The broken stone must stay gone through more ticks and a restart. After the restart,
        // Alex and Bob stand in the other two villages.
        String out = Play.run(dir, "village -20 -20 40 40", "set 10 64 10 bell", "tp 5 64 5", "tick 50", "break 13 64 10", "tick 100",
                "village 100 100 140 140", "village 200 200 240 240", "set 220 90 220 bell", "join Alex", "join Bob", "restart",
                "tp 5 64 5", "as Alex", "tp 110 64 110", "as Bob", "tp 210 64 210", "tick 50", "block 13 64 10");
        assertTrue(out.contains("> block 13 64 10\nminecraft:air"));
        String json = data(dir);
        assertFalse(json.contains("Village\""));
        // This counts keys after "villages": four pieces from the split mean three keys, one for
        // each village.
        assertEquals(3, json.substring(json.indexOf("\"villages\"")).split("minecraft:overworld/").length - 1);
    }

    @Test
    void noVillageGetsOneWhenTurnedOff() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/lodeways.json"), "{\"villageWaystones\": false}");
        assertTrue(Play.run(dir, "village -20 -20 40 40", "set 10 64 10 bell", "tp 5 64 5", "tick 50", "block 13 64 10")
                .endsWith("minecraft:air, light 0\n"));
    }
}
