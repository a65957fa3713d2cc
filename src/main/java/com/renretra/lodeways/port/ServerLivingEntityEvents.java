/*
 * Event hub told after a living entity died on the server, for deaths nobody cancelled.
 */
package com.renretra.lodeways.port;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public final class ServerLivingEntityEvents {
  public static final Event<AfterDeath> AFTER_DEATH = new Event<>();

  public interface AfterDeath { void afterDeath(LivingEntity entity, DamageSource source); }
}
