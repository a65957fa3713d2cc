// Stand-in (stubs/) for Minecraft's ServerLevel: a dimension as the server runs it.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.storage.LevelResource;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final StructureManager structures = new StructureManager();

    /** The dimensions of each world folder as last run: a new server on the folder finds its blocks there. */
    private static final Map<String, ServerLevel> SAVED = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
        ServerLevel saved = SAVED.put(server.getWorldPath(LevelResource.ROOT) + "/" + dimension.identifier(), this);
        if (saved != null) {
            blocks.putAll(saved.blocks);
            blockEntities.putAll(saved.blockEntities);
            powered.addAll(saved.powered);
            structures.villages.addAll(saved.structures.villages);
        }
    }

    @Override
    public MinecraftServer getServer() { return server; }

    public long getSeed() { return server.getWorldSeed(); }

    public StructureManager structureManager() { return structures; }

    /** Nothing is drawn in this stand-in; the count of particles is returned as sent. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        return count;
    }

    @Override
    public String toString() { return dimension().identifier().toString(); }
}
