/*
 * Event hub for a right click on a block; Port runs the early phase at high priority and the
 * default phase after it, and the first result other than PASS cancels the click.
 */
package com.renretra.lodeways.port;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public interface UseBlockCallback {
  Event<UseBlockCallback> EVENT = new Event<>();

  InteractionResult interact(Player player, Level level, InteractionHand hand, BlockHitResult hit);
}
