/*
 * Checks the waystone list screen by reading the draw calls that each "screen" step prints: the
 * empty list's hints, each row's name, place, cost and colours, travel by clicking a row, and with
 * seven stones the search filter, wheel and thumb scrolling.
 */
package com.renretra.lodeways;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreenTest {
    @TempDir
    Path dir;

    /** Steve, in creative, sets Home at 0 64 5 and each named stone 10 blocks further east, then opens Home's list. */
    private String play(List<String> names, String... more) {
        List<String> lines = new ArrayList<>(List.of("creative on", "hold lodeways:waystone 1 Home", "place 0 64 5"));
        // Stone i goes at x = (i + 1) * 10, so the first named stone is at 10 64 5 and the seventh
        // at 70; nearest first, the rows follow the order of names.
        for (int i = 0; i < names.size(); i++) lines.addAll(List.of("hold lodeways:waystone 1 " + names.get(i), "place " + (i + 1) * 10 + " 64 5"));
        lines.addAll(List.of("creative off", "tp 0 64 2", "hold nothing", "use 0 64 5"));
        lines.addAll(List.of(more));
        return Play.run(dir, lines.toArray(String[]::new));
    }

    /**
     * Each text is searched from where the previous one was found, so all must appear in this
     * order; a missing one fails with itself as the message.
     */
    private static void inOrder(String out, String... said) {
        int at = 0;
        for (String s : said) {
            at = out.indexOf(s, at);
            assertTrue(at >= 0, s);
        }
    }

    @Test
    void theListShowsEachRowsNamePlaceAndCostAndDimsWhatCantBePaid() {
        String out = play(List.of(), "screen", "close", "creative on", "hold lodeways:waystone 1 Mid", "place 300 64 5", "hold lodeways:waystone 1 Far",
                "place 1234 64 5", "tp 10 64 0 the_nether", "hold lodeways:waystone 1 Deep", "place 10 64 5", "creative off", "xp 4",
                "tp 0 64 2 overworld", "hold nothing", "use 0 64 5", "screen");
        // The player holds exactly 4 levels: Far at 4 levels keeps the payable colour, while
        // Deep's 5 levels are drawn in another colour beside a dimmed name.
        inOrder(out, "text \"No other waystones discovered\"", "text \"Right-click a waystone to discover it.\"",
                "text \"Use a name tag on one to name it.\"", "(screen closed)", "> screen", "text \"Home\" at 201,36 #FFF2CE6B",
                "text \"Mid\" at 145,64 #FFE6E9F2", "\"Overworld  300 blocks\"", "\"1 level\" at 241,64 #FF7FE8D4",
                "text \"Far\"", "\"Overworld  1,234 blocks\"", "\"4 levels\"", "text \"Deep\" at 145,108 #FF8D94A8", "\"Nether\"",
                "\"5 levels\" at 235,108 #FFFF7A7A", "\"Your levels: 4\"", "\"Click to travel\"");
    }

    @Test
    void aLeftClickOnARowTravelsThereAndClosesTheList() {
        inOrder(play(List.of("Near"), "click 0"), "> click 0\n[Steve] Arrived at Near\n(screen closed)");
    }

    @Test
    void pastSixRowsTheSearchFiltersAndTheWheelAndThumbScroll() {
        String out = play(List.of("Alpha", "Beta", "Gamma", "Delta", "Epsilon", "Zeta", "Eta"), "screen", "scroll -1", "screen",
                "drag 0", "screen", "drag 1", "creative on", "click 0", "tp 0 64 2", "use 0 64 5", "click search", "type ta", "screen", "click 1");
        inOrder(out, "text \"Search waystones...\"", "text \"7 waystones\"", "text \"Alpha\" at 145,64", "> scroll -1", "text \"Beta\" at 145,64",
                "> drag 0", "text \"Alpha\" at 145,64", "[Steve] Arrived at Beta", "> type ta", "text \"ta_\"", "text \"4 of 7\"", "text \"Beta\" at 145,64",
                "text \"Delta\" at 145,86", "text \"Eta\" at 145,130", "[Steve] Arrived at Delta");
        // Of the seven names, "ta" is in Beta, Delta, Zeta and Eta, hence "4 of 7"; Gamma has no
        // match and must not be drawn after typing.
        assertFalse(out.substring(out.indexOf("> type ta")).contains("text \"Gamma\""));
    }
}
