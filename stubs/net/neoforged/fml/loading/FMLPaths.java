// Stand-in (stubs/) for NeoForge's FMLPaths: the game folder and the config folder inside it.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    private final String relative;
    private static Path gameDir = Path.of(".");

    FMLPaths(String relative) { this.relative = relative; }

    /** Sets the game folder that every path is resolved in, and makes the folders. */
    public static void loadAbsolutePaths(Path root) {
        gameDir = root.toAbsolutePath().normalize();
        try {
            Files.createDirectories(CONFIGDIR.get());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Path get() { return gameDir.resolve(relative).normalize(); }
}
