// Stand-in (stubs/) for NeoForge's Dist: whether the game runs as a client or a dedicated server.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() { return this == CLIENT; }
}
