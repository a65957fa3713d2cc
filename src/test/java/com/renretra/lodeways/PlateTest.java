/*
 * Drives the way plate through scripted sessions and checks the printed output: linking by Way
 * Chart, unlinking by sneaking, the countdown before a standing player is carried, which entities
 * follow, how power, a lost waystone or a broken plate clear the link, and that links survive a
 * restart.
 */
package com.renretra.lodeways;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlateTest {
    /**
     * Printed at each countdown check while the player stands on the plate linked to Home.
     */
    private static final String COUNTDOWN = "[Steve] To Home ... (sneak to stay)";

    @TempDir
    Path dir;

    /** Home at 0 64 5, a plate at 20 64 0 linked to it with a Way Chart, and an empty hand. */
    private String play(String... more) {
        // Home must stand before paper is used on it to make the chart, and the chart must be used
        // on the plate before the hand is emptied.
        List<String> lines = new ArrayList<>(List.of("hold lodeways:waystone 1 Home", "place 0 64 5", "hold lodeways:way_plate",
                "place 20 64 0", "hold minecraft:paper 1", "use 0 64 5", "use 20 64 0", "hold nothing"));
        lines.addAll(List.of(more));
        return Play.run(dir, lines.toArray(String[]::new));
    }

    /**
     * Split with limit -1 keeps trailing empty pieces, so pieces minus one is the match count even
     * when the text ends with the phrase; Pattern.quote keeps the brackets literal instead of a
     * character class.
     */
    private static int count(String out, String said) { return out.split(java.util.regex.Pattern.quote(said), -1).length - 1; }

    @Test
    void aWayChartLinksAPlateAndSneakingUnlinksIt() {
        String out = play("block 20 64 0", "use 20 64 0", "sneak on", "use 20 64 0", "block 20 64 0", "sneak off", "use 20 64 0",
                "hold lodeways:waystone 1 Gone", "place 9 64 5", "hold minecraft:paper 1", "use 9 64 5", "break 9 64 5", "use 20 64 0");
        for (String said : new String[]{"[Steve] This plate now leads to Home", "lodeways:way_plate{linked=true}, light 7",
                "[Steve] Leads to Home (overworld 0 64 5)", "[Steve] This plate leads nowhere now", "lodeways:way_plate{linked=false}, light 0",
                "[Steve] Use a Way Chart on it: that is paper used on a waystone", "[Steve] That waystone no longer stands"}) {
            assertTrue(out.contains(said), said);
        }
    }

    @Test
    void aPlayerGoesOnTheFourthCheckInARowAndSneakingHoldsThemBack() {
        String out = play("tp 20 64 0", "tick 20", "sneak on", "tick 10", "sneak off", "tick 30", "look", "tick 10", "look");
        String before = out.substring(0, out.indexOf("> look"));
        // Five countdown lines are expected before the first look, one printed in the thirty ticks
        // after sneaking stops; arrival only comes in the next ten ticks.
        assertEquals(5, count(before, COUNTDOWN));
        assertTrue(before.contains("> sneak off\n> tick 30\n" + COUNTDOWN));
        assertTrue(out.contains("> tick 10\n[Steve] Arrived at Home\n> look\nSteve at 0.5 64.0 4.5"));
    }

    @Test
    void smallMobsAndItemsGoOnTheSecondCheckButNotIntoAnotherDimension() {
        String out = play("hold lodeways:way_plate", "place 30 64 0", "tp 10 64 0 the_nether", "hold lodeways:waystone 1 Deep",
                "place 10 64 5", "hold minecraft:paper 1", "use 10 64 5", "tp 0 64 0 overworld", "use 30 64 0", "spawn cow 30 64 0",
                "spawn cow 20 64 0", "spawn warden 20 64 0", "spawn item 20 64 0 minecraft:stone 3", "tick 20", "look", "tp 20 64 2", "look");
        // The cow and stone stack on the plate linked to Home end up at Home.
        assertTrue(out.contains("near: Cow at 0.5 64.1 4.5") && out.contains("near: 3 minecraft:stone Item at 0.5 64.1 4.5"));
        // The warden on that same plate, and the cow on the plate linked to the nether stone, stay
        // where they were.
        assertTrue(out.contains("near: Warden at 20.5 64.0 0.5") && out.contains("near: Cow at 30.5 64.0 0.5"));
    }

    @Test
    void aPoweredPlateCarriesNothingAndALostWaystoneOrBrokenPlateIsForgotten() throws Exception {
        String out = play("power 21 64 0 on", "spawn cow 20 64 0", "tick 20", "tp 20 64 2", "look", "break 0 64 5", "tick 10", "block 20 64 0",
                "hold lodeways:waystone 1 Other", "place 9 64 5", "hold minecraft:paper 1", "use 9 64 5",
                "use 20 64 0", "break 20 64 0");
        assertTrue(out.contains("near: Cow at 20.5 64.0 0.5"));
        assertTrue(out.contains("> block 20 64 0\nlodeways:way_plate{linked=false}"));
        assertTrue(out.contains("[Steve] This plate now leads to Other"));
        assertTrue(Files.readString(dir.resolve("saves/world/lodeways.json")).contains("\"plates\": {}"));
    }

    @Test
    void linksAreSavedAndKeptByTheNextServer() throws Exception {
        String out = play("restart", "use 20 64 0");
        assertTrue(out.contains("> restart\n> use 20 64 0\n[Steve] Leads to Home"));
        assertTrue(Files.readString(dir.resolve("saves/world/lodeways.json")).contains("\"minecraft:overworld/20,64,0\": \"minecraft:overworld/0,64,5\""));
        assertFalse(out.contains(COUNTDOWN));
    }
}
