/*
 * Keeps the Lodeways records in step with the block's life, acting only on the server. Placing the
 * block creates a record for its level and position, passing the custom name from the placing
 * stack and an id from the placer when a player placed it. Removing it forgets the record under
 * the key built from the same level and position. Using it with the main hand hands the player,
 * level, position and held stack to Lodeways.use.
 */
package com.renretra.lodeways;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

// The waystone block: registers itself when placed, forgets itself when removed, opens travel on use
public class WaystoneBlock extends Block {
    // stacked boxes from the foot up to the tip
    private static final VoxelShape SHAPE = Shapes.or(box(2, 0, 2, 14, 2, 14),
            box(3, 2, 3, 13, 4, 13),
            box(5, 4, 5, 11, 11, 11),
            box(4, 11, 4, 12, 13, 12),
            box(6, 13, 6, 10, 16, 10));

    public WaystoneBlock(BlockBehaviour.Properties properties) { super(properties); }

    /**
     * The same fixed outline is returned for every state, position and context, so the block's
     * shape never varies.
     */
    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return SHAPE; }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // server only. the stack may carry a custom name for the waystone
        if (level instanceof ServerLevel sl) {
            // A stack without the custom-name component gives null, which is passed on as a null
            // name; otherwise the component's plain string is used.
            Component n = stack.get(DataComponents.CUSTOM_NAME);
            Lodeways.create(sl, pos, n == null ? null : n.getString(),
                    placer instanceof Player p ? p.getUUID() : null);
        }
    }

    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean moved) {
        // The record is dropped whatever the moved flag says.
        Lodeways.forget(level.getServer(), Lodeways.key(level, pos)); // drop the waystone's record
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {
        // Only the main hand, otherwise one click would be handled twice
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        // travel is handled on the server
        if (level instanceof ServerLevel sl && player instanceof ServerPlayer sp) Lodeways.use(sp, sl, pos, stack);
        // Both sides return this same result for a main-hand use, whether or not the server branch
        // ran.
        return InteractionResult.SUCCESS;
    }
}
