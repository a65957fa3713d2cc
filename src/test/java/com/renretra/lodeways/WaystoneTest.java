/*
 * Drives waystone behaviour through Play.run scripts in a temporary game folder and checks two
 * things: the transcript lines, tagged with the acting player, and the files the mod keeps,
 * config/lodeways.json and saves/world/lodeways.json. Files written before a run act as a
 * pre-existing config or save. A second Play.run on the same folder reads what the first one left.
 */
package com.renretra.lodeways;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WaystoneTest {
    @TempDir
    Path dir;

    private Path config() { return dir.resolve("config/lodeways.json"); }
    private Path data() { return dir.resolve("saves/world/lodeways.json"); }

    /**
     * Writes only protectWaystones, so the server reads protection as on at startup. It must run
     * before Play.run.
     */
    private void protect() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(config(), "{\"protectWaystones\": true}");
    }

    /**
     * Each expected string is its own assertion message, so a failure names the text that was
     * missing.
     */
    private static void has(String out, String... said) {
        for (String s : said) assertTrue(out.contains(s), s);
    }

    @Test
    void configAndDataAreWrittenAndReadBackByTheNextServer() throws Exception {
        // The first run creates both files: the config with its defaults and the save with the
        // stone named Home.
        Play.run(dir, "hold lodeways:waystone 1 Home", "place 0 64 5");
        String cfg = Files.readString(config());
        assertTrue(cfg.contains("\"protectWaystones\": false") && cfg.contains("\"blocksPerLevel\": 250"));
        assertTrue(Files.readString(data()).contains("\"name\": \"Home\""));
        // The next server must take the edited flag from disk. Steve's count of one known stone
        // comes from the save the first run wrote.
        Files.writeString(config(), cfg.replace("\"protectWaystones\": false", "\"protectWaystones\": true"));
        has(Play.run(dir, "/waystones", "join Alex", "as Alex", "break 0 64 5"),
                "[Steve] 1 waystone known", "[Alex] Only its owner can break Home");
    }

    @Test
    void anUnreadableFileIsMovedAsideAndTheDefaultsServe() throws Exception {
        Files.createDirectories(data().getParent());
        Files.createDirectories(config().getParent());
        // The test plants unparsable config and save files; the run must still place and list a
        // stone.
        Files.writeString(config(), "{ not json");
        Files.writeString(data(), "[1, 2");
        has(Play.run(dir, "hold lodeways:waystone", "place 0 64 5", "/waystones"), "[Steve] 1 waystone known");
        // The bad contents are kept byte for byte in .broken copies, and a fresh config holds the
        // defaults, such as maxNameLength 32.
        assertEquals("{ not json", Files.readString(dir.resolve("config/lodeways.json.broken")));
        assertEquals("[1, 2", Files.readString(dir.resolve("saves/world/lodeways.json.broken")));
        assertTrue(Files.readString(config()).contains("\"maxNameLength\": 32"));
    }

    @Test
    void placingRecordsTheStoneNamedOwnedAndKnown() throws Exception {
        // "Long" times 10 is 40 characters. The test expects the stored name cut to the default
        // maxNameLength of 32, "Long" times 8. The unnamed stone is called Waystone, and the
        // lowercase "waystone" still finds it.
        String out = Play.run(dir, "hold lodeways:waystone 1 " + "Long".repeat(10), "place 0 64 5",
                "hold lodeways:waystone", "place 9 64 5", "/waystones favorite " + "Long".repeat(8), "/waystones favorite waystone");
        has(out, "Long".repeat(8) + " is now a favorite", "Waystone is now a favorite");
        String json = Files.readString(data());
        // The owner is stored as the offline UUID that uuid("Steve") derives.
        has(json, "\"minecraft:overworld/0,64,5\"", "\"minecraft:overworld/9,64,5\"", "\"owner\": \"" + uuid("Steve") + "\"");
    }

    @Test
    void onlyTheOwnerOrACreativePlayerBreaksAProtectedStone() throws Exception {
        protect();
        // Alex fails in survival but succeeds once in creative. Steve, the owner, breaks the
        // second stone, so both records should be gone.
        String out = Play.run(dir, "hold lodeways:waystone 2", "place 0 64 5", "place 9 64 5", "join Alex", "as Alex",
                "break 0 64 5", "block 0 64 5", "creative on", "break 0 64 5", "as Steve", "break 9 64 5", "block 9 64 5");
        has(out, "[Alex] Only its owner can break Waystone", "> block 0 64 5\nlodeways:waystone");
        // The last command is the block query on 9,64,5, so its answer ends the transcript.
        assertTrue(out.endsWith("minecraft:air, light 0\n"));
        assertFalse(Files.readString(data()).contains("\"x\""));
    }

    @Test
    void aNameTagRenamesOwnOrUnownedStonesOnly() throws Exception {
        String out = Play.run(dir, "hold lodeways:waystone", "place 0 64 5", "set 9 64 5 lodeways:waystone",
                "join Alex", "as Alex", "hold minecraft:name_tag 1 Mine", "use 0 64 5", "use 9 64 5", "look",
                "as Steve", "creative on", "hold minecraft:name_tag 1 Home", "use 0 64 5", "look");
        // Alex's tag is used up, but Steve's tag stays in hand after the rename in creative.
        has(out, "[Alex] Only its owner can rename Waystone", "[Alex] Waystone named: Mine", "[Steve] Waystone named: Home",
                "main hand: nothing", "main hand: 1 minecraft:name_tag \"Home\"");
        assertTrue(Files.readString(data()).contains("\"owner\": \"" + uuid("Alex") + "\""));
    }

    @Test
    void sneakingWithAnEmptyHandTogglesPublicForTheOwner() {
        // Steve's sneak stays on, so his last empty-hand use flips 9,64,5 back to private. Alex's
        // sneaking use is refused, and only his plain use of 0,64,5 counts as a discovery.
        String out = Play.run(dir, "hold lodeways:waystone 2", "place 0 64 5", "place 9 64 5", "sneak on", "hold nothing",
                "use 9 64 5", "join Alex", "as Alex", "sneak on", "use 9 64 5", "sneak off", "tp 0 64 3", "use 0 64 5", "look",
                "as Steve", "use 9 64 5");
        has(out, "[Steve] Now public (everyone can travel here): Waystone", "[Alex] Only its owner can change Waystone",
                "[Steve] Now private (discover it to travel here): Waystone");
        assertEquals(out.indexOf("[Alex] Discovered"), out.lastIndexOf("[Alex] Discovered"));
    }

    @Test
    void aCompassFromAStackIsTunedAlone() {
        // One compass is split off the stack of three and tuned to 0,64,5; two stay untuned in the
        // hand.
        has(Play.run(dir, "hold lodeways:waystone 1 Home", "place 0 64 5", "hold minecraft:compass 3", "use 0 64 5", "look"),
                "[Steve] Compass points to Home", "main hand: 2 minecraft:compass;",
                "1 minecraft:compass \"Home\" {lodestone_tracker=LodestoneTracker[target=Optional[GlobalPos[dimension=minecraft:overworld, pos=0 64 5]]");
    }

    @Test
    void blankPaperBecomesAWayChart() {
        // One sheet of five becomes the chart. Its custom data holds the stone key in the save's
        // own form, dimension/x,y,z.
        has(Play.run(dir, "hold lodeways:waystone 1 Home", "place 0 64 5", "hold minecraft:paper 5", "use 0 64 5", "look"),
                "[Steve] Way Chart written: Home", "main hand: 4 minecraft:paper;",
                "1 minecraft:paper \"Way Chart: Home\" {custom_data=CustomData[tag={lodeways_way=minecraft:overworld/0,64,5}]",
                "lore=ItemLore[lines=[Right-click to learn this waystone, overworld 0 64 5]]");
    }

    @Test
    void anyOtherClickDiscoversOnceAndOpensTheList() {
        // The two uses of 0,64,5 each open the menu, but only the first tells Alex of a discovery.
        String out = Play.run(dir, "hold lodeways:waystone 2", "place 0 64 5", "place 9 64 5", "sneak on", "hold nothing",
                "use 9 64 5", "sneak off", "join Alex", "as Alex", "tp 0 64 3", "use 0 64 5", "look", "use 0 64 5");
        has(out, "[Alex] Discovered waystone: Waystone", "menu: lodeways:waystone");
        assertEquals(out.indexOf("[Alex] Discovered"), out.lastIndexOf("[Alex] Discovered"));
    }

    @Test
    void theCreativeTabsGetTheWaystoneAndPlateAfterTheLodestoneAndTheWarpStoneAfterTheRecoveryCompass() {
        has(Play.run(dir, "tabs"),
                "functional_blocks: [minecraft:lodestone, lodeways:waystone, lodeways:way_plate, minecraft:bell]",
                "tools_and_utilities: [minecraft:compass, minecraft:recovery_compass, lodeways:warp_stone, minecraft:name_tag]");
    }

    /**
     * Offline-mode player UUID: a name-based (MD5) UUID of "OfflinePlayer:" plus the name. The
     * bytes use the platform charset, which matches UTF-8 for these ASCII names.
     */
    static String uuid(String name) { return java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()).toString(); }
}
