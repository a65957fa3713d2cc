// Stand-in (stubs/) for Minecraft's Blocks: the few vanilla blocks this stand-in world is made of.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BellBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class Blocks {
    /**
     * Air, water and the bell are plain blocks with a full-cube shape here; Minecraft gives each
     * its own block class and shape.
     */
    public static final Block AIR = register("air", new Block(Block.Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Block.Properties.of()));
    public static final Block WATER = register("water", new Block(Block.Properties.of().liquid()));
    public static final Block BELL = register("bell", new Block(Block.Properties.of()) {
        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BellBlockEntity(pos, state); }
    });

    private Blocks() {}

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
    }
}
