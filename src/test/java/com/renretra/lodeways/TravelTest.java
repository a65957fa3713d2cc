/*
 * Exercises travel between waystones through scripted sessions on a shared setup of three
 * overworld stones and one in the nether. Tests read chat lines, drawn list rows and look output
 * to check list contents and order, costs and refusals, payment and the arrival effect, companions
 * that come along, favourites, the Warp Stone, Way Charts, the waystones command and discovery by
 * walking near. Where a test needs them, config or save files are written into the temporary game
 * folder before the session starts.
 */
package com.renretra.lodeways;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TravelTest {
    @TempDir
    Path dir;

    /** Steve, in creative, sets Home at 0 64 5, Near at 100, Far at 600 and Deep in the nether, then stands by Home. */
    private static List<String> stones(String... more) {
        // The final tp names the overworld because the player is still in the nether after placing
        // Deep.
        List<String> lines = new ArrayList<>(List.of("creative on", "hold lodeways:waystone 1 Home", "place 0 64 5",
                "hold lodeways:waystone 1 Near", "place 100 64 5", "hold lodeways:waystone 1 Far", "place 600 64 5",
                "tp 10 64 0 the_nether", "hold lodeways:waystone 1 Deep", "place 10 64 5", "creative off", "tp 0 64 2 overworld",
                "hold nothing"));
        lines.addAll(List.of(more));
        return lines;
    }

    private String play(List<String> lines) { return Play.run(dir, lines.toArray(String[]::new)); }

    /** Each text appears, in this order. */
    private static void inOrder(String out, String... said) {
        int at = 0;
        for (String s : said) {
            at = out.indexOf(s, at);
            assertTrue(at >= 0, s);
        }
    }

    private void config(String json) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/lodeways.json"), json);
    }

    @Test
    void theListHoldsKnownAndPublicStonesNearestFirstWithCosts() {
        List<String> lines = stones("join Alex", "as Alex", "tp 300 64 0", "hold lodeways:waystone 1 Open", "place 300 64 5",
                "hold lodeways:waystone 1 Hidden", "place 310 64 5", "sneak on", "hold nothing", "use 300 64 5",
                "as Steve", "xp 1", "use 0 64 5", "screen");
        String out = play(lines);
        // With 1 level, Near at 100 blocks is free, Open at 300 costs 1 and is payable, and Far at
        // 600 costs 2, drawn in other colours.
        inOrder(out, "> screen", "text \"Home\"", "text \"4 other waystones discovered\"",
                "text \"Near\"", "\"Overworld  100 blocks\"", "\"Free\" at 259,64 #FF7FE8D4",
                "text \"Open\"", "\"Overworld  300 blocks\"", "\"1 level\"",
                "text \"Far\" at 145,108 #FF8D94A8", "\"Overworld  600 blocks\"", "\"2 levels\" at 235,108 #FFFF7A7A",
                "text \"Deep\"", "\"Nether\"", "\"5 levels\"");
        // Hidden, placed by the other player, must not be listed.
        assertFalse(out.contains("Hidden\" at"));
    }

    @Test
    void theListCanGoByName() throws Exception {
        config("{\"listOrder\": \"name\"}");
        inOrder(play(stones("use 0 64 5", "screen")), "> screen", "text \"Deep\"", "text \"Far\"", "text \"Near\"");
    }

    @Test
    void aButtonTravelsPaysAndGuardsTheArrival() {
        // Button 1 is Far, the second row; 10 levels less its 2-level cost leaves 8.
        inOrder(play(stones("xp 10", "use 0 64 5", "button 1", "look")), "[Steve] Arrived at Far",
                "Steve at 600.5 64.0 4.5 in minecraft:overworld, 8 levels", "effects: [resistance 5 for 100 ticks]");
    }

    @Test
    void refusedTripsTakeNothing() {
        String out = play(stones("use 0 64 5", "tp 20 64 2", "button 0", "tp 0 64 2", "xp 1", "use 0 64 5", "button 1",
                "hold minecraft:ender_pearl 1", "use 0 64 5", "button 1", "look", "use 600 64 5", "button 0",
                "creative on", "use 600 64 5", "button 2", "look"));
        // Trace: too far from Home at 20 64 2; 1 level can't pay Far's 2; holding an ender pearl
        // the trip goes through, the pearl is gone and levels stay 1; leaving Far at once meets
        // the 10 s recharge; in creative the trip to Deep leaves levels at 1.
        inOrder(out, "[Steve] Too far from Home", "[Steve] Not enough levels, need 2", "[Steve] Arrived at Far",
                "at 600.5 64.0 4.5 in minecraft:overworld, 1 levels", "main hand: nothing",
                "[Steve] Waystone recharging: 10s", "[Steve] Arrived at Deep", "in minecraft:the_nether, 1 levels");
    }

    @Test
    void aBlockedDestinationRefusesAndAVanishedOneIsPurged() throws Exception {
        Files.createDirectories(dir.resolve("saves/world"));
        // A saved waystone with nothing placed at its spot.
        Files.writeString(dir.resolve("saves/world/lodeways.json"), "{\"ways\": {\"minecraft:overworld/0,64,40\": {\"name\": \"Lost\","
                + " \"dim\": \"minecraft:overworld\", \"x\": 0, \"y\": 64, \"z\": 40, \"pub\": true}}}");
        // Stone on four sides of Near and above it blocks that destination; Lost, at z 40, sorts
        // ahead of Near at 100 blocks, so button 1 is Near and button 0 is Lost.
        String out = play(stones("set 100 64 4 stone", "set 100 64 6 stone", "set 99 64 5 stone", "set 101 64 5 stone",
                "set 100 65 5 stone", "use 0 64 5", "button 1", "use 0 64 5", "button 0", "use 0 64 5", "screen"));
        inOrder(out, "[Steve] Destination is blocked: Near", "[Steve] That waystone is gone: Lost", "> screen", "text \"Near\"");
        assertFalse(out.contains("text \"Lost\""));
        assertFalse(Files.readString(dir.resolve("saves/world/lodeways.json")).contains("Lost"));
    }

    @Test
    void petsHorsesLeashedMobsAndSneakingFriendsComeAlong() {
        String out = play(stones("spawn wolf 3 64 2 owned", "spawn wolf 4 64 2 sitting", "spawn horse 2 64 0 owned",
                "spawn cow -3 64 2 leashed", "spawn cow -3 64 -2", "join Alex", "as Alex", "tp 1 64 2", "sneak on",
                "join Bob", "as Bob", "tp 2 64 2", "as Steve", "xp 10", "use 0 64 5", "button 2", "look"));
        // The owned wolf, owned horse, leashed cow and sneaking Alex arrive at Deep; Bob, not
        // sneaking, stays, and each of the wolf and cow lines appears only once.
        inOrder(out, "[Alex] Travelled along with Steve to Deep", "[Steve] Arrived at Deep", "> look",
                "near: Wolf at 10.5 64.0 4.5 in minecraft:the_nether", "near: Horse at 10.5 64.0 4.5 in minecraft:the_nether",
                "near: Cow at 10.5 64.0 4.5 in minecraft:the_nether, leashed to Steve", "near: Alex at 10.5 64.0 4.5");
        assertFalse(out.contains("near: Bob"));
        assertTrue(out.indexOf("Wolf at 10.5") == out.lastIndexOf("Wolf at 10.5") && out.indexOf("Cow at 10.5") == out.lastIndexOf("Cow at 10.5"));
    }

    @Test
    void aButtonPastTheRowsTogglesAFavouriteThatHeadsTheList() {
        // With three rows, button 3 + i toggles row i: button 4 marks Far (row 1), which then
        // heads the list as row 0, so button 3 unmarks it.
        inOrder(play(stones("use 0 64 5", "button 4", "screen", "button 3", "screen")),
                "> screen", "text \"\u2605 Far\"", "text \"Near\"", "> screen", "text \"Near\"", "text \"Far\"");
    }

    @Test
    void theWarpStoneOpensTheListFromWhereThePlayerStandsAndRecharges() {
        // From 300 64 0 these costs run higher than a waystone's for like distances (300 blocks: 4
        // levels against 1), and a second use right after the trip is refused.
        inOrder(play(stones("hold lodeways:warp_stone", "tp 300 64 0", "xp 20", "use", "screen", "button 1", "use")),
                "text \"Warp Stone\"", "text \"Near\"", "\"Overworld  200 blocks\"", "\"3 levels\"", "text \"Far\"",
                "\"Overworld  300 blocks\"", "\"4 levels\"", "text \"Deep\"", "\"8 levels\"",
                "[Steve] Arrived at Far", "[Steve] The Warp Stone is still recharging");
    }

    @Test
    void aWayChartTeachesItsWaystoneOnce() {
        // The main-hand lines show the chart still holds one paper after each use, even once its
        // waystone is broken.
        inOrder(play(stones("hold minecraft:paper 2", "use 0 64 5", "use 0 64 5", "scroll -1", "join Alex", "give Alex", "as Alex",
                "use", "look", "use", "look", "as Steve", "break 0 64 5", "as Alex", "use", "look")),
                "[Alex] Learned waystone: Home", "main hand: 1 minecraft:paper \"Way Chart: Home\"", "[Alex] You already know Home",
                "main hand: 1 minecraft:paper \"Way Chart: Home\"", "[Alex] That waystone no longer stands",
                "main hand: 1 minecraft:paper \"Way Chart: Home\"");
    }

    @Test
    void theWaystonesCommandSumsUpAndTogglesFavourites() {
        // At 40 64 5, Home is 40 blocks west and Far 560 east; lower-case "far" still finds Far,
        // and the second call unmarks it.
        inOrder(play(stones("tp 40 64 5", "/waystones", "/waystones favorite far", "/waystones favorite Far", "/waystones favorite Nowhere")),
                "[Steve] 4 waystones known, 3 in this dimension, nearest: Home, 40 blocks west, about 9 s on foot, 1 in other dimensions,"
                        + " the farthest 560 blocks away",
                "[Steve] Far is now a favorite: it heads your travel list.", "[Steve] Far is no longer a favorite.",
                "[Steve] You know no waystone called Nowhere.");
    }

    @Test
    void walkingNearAWaystoneDiscoversIt() throws Exception {
        // Alex, three blocks off, discovers Home; Bob, a spectator standing closer, does not.
        String out = play(stones("join Alex", "join Bob", "as Bob", "spectator on", "tp 0 64 8", "as Alex", "tp 3 64 8", "tick 20"));
        assertTrue(out.contains("[Alex] Discovered waystone: Home"));
        assertFalse(out.contains("[Bob] Discovered"));
        config("{\"discoverRange\": 0}");
        // This second session reuses the game folder, with discoverRange set to 0.
        assertFalse(Play.run(dir, "join Carl", "as Carl", "tp 0 64 8", "tick 20").contains("[Carl] Discovered"));
    }
}
