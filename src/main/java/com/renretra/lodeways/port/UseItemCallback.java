/*
 * Event hub for a right click with an item in the air; the first result other than PASS ends
 * the chain and becomes NeoForge's cancellation result.
 */
package com.renretra.lodeways.port;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface UseItemCallback {
  Event<UseItemCallback> EVENT = new Event<>();

  InteractionResult interact(Player player, Level level, InteractionHand hand);
}
