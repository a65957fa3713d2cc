/*
 * Event hub asked before a player breaks a block: any listener that answers false stops the
 * break, as Port cancels NeoForge's BreakEvent.
 */
package com.renretra.lodeways.port;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class PlayerBlockBreakEvents {
  public static final Event<Before> BEFORE = new Event<>();

  public interface Before {
    boolean beforeBlockBreak(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity);
  }
}
