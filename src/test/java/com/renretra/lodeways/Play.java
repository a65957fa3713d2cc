/*
 * Captures what a scripted session prints: System.out is swapped for a UTF-8 buffer around
 * Main.play, restored in finally even if play fails, and the text is echoed to the real output
 * before it is returned.
 */
package com.renretra.lodeways;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/** Plays typed actions through the start, in a game folder, and returns what it printed. */
public final class Play {
    public static String run(Path gameDir, String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Main.play(new BufferedReader(new StringReader(String.join("\n", lines))), gameDir);
        } catch (IOException e) {
            // A read failure fails the calling test instead of surfacing as a checked exception.
            throw new AssertionError(e);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString(StandardCharsets.UTF_8);
        out.print(text);
        return text;
    }
}
