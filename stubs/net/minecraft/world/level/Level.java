// Stand-in (stubs/) for Minecraft's Level: one dimension of an in-memory, flat world (stone below y 64, air above).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_end"));

    private final ResourceKey<Level> dimension;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    /** Places that give off redstone power, as a redstone block would. */
    public final Set<BlockPos> powered = new HashSet<>();

    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }

    public ResourceKey<Level> dimension() { return dimension; }

    public abstract MinecraftServer getServer();

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState set = blocks.get(pos);
        return set != null ? set : (pos.getY() < 64 ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /** Sets the block; a block that became another one is told on the server, and its block entity goes with it. */
    public boolean setBlock(BlockPos pos, BlockState state) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        blocks.put(pos, state);
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            BlockEntity be = state.getBlock().newBlockEntity(pos, state);
            if (be != null) blockEntities.put(pos, be);
            // Only the old block's removal effects run; Minecraft also calls the new block's
            // placement hook and updates neighbours.
            if (this instanceof ServerLevel server) old.affectNeighborsAfterRemoval(server, pos, false);
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state); }

    /** Every chunk of this world is generated and loaded. */
    public boolean hasChunk(int x, int z) { return true; }

    public boolean isLoaded(BlockPos pos) { return true; }

    public LevelChunk getChunk(int x, int z) {
        // Builds a new chunk object holding only that chunk's block entities on each call, where
        // Minecraft returns the loaded chunk itself.
        Map<BlockPos, BlockEntity> in = new HashMap<>();
        blockEntities.forEach((p, be) -> { if (p.getX() >> 4 == x && p.getZ() >> 4 == z) in.put(p, be); });
        return new LevelChunk(in);
    }

    public boolean hasNeighborSignal(BlockPos pos) {
        // Power comes only from the powered set, not from any block's own signal as in Minecraft.
        for (Direction d : Direction.values()) if (powered.contains(pos.relative(d))) return true;
        return false;
    }

    /** The place above the highest block in the column that stops motion or holds fluid. */
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        for (int y = 319; y >= -64; y--) {
            BlockPos p = new BlockPos(pos.getX(), y, pos.getZ());
            BlockState s = getBlockState(p);
            if (!s.getCollisionShape(this, p).isEmpty() || !s.getFluidState().isEmpty()) return p.above();
        }
        return new BlockPos(pos.getX(), -64, pos.getZ());
    }

    public List<Entity> getEntities() { return entities; }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : List.copyOf(entities)) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public boolean addFreshEntity(Entity entity) {
        // Returns true even for an entity already listed; Minecraft's server level refuses an
        // entity whose UUID it already holds and returns false.
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    /** No sound is played in this stand-in. */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
}
