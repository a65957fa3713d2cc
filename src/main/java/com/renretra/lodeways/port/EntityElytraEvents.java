/*
 * Lets listeners decide whether a living entity should use custom elytra flight, merging their
 * answers into one boolean.
 */
package com.renretra.lodeways.port;

import net.minecraft.world.entity.LivingEntity;

public final class EntityElytraEvents {
    public static final Event<Custom> CUSTOM = new Event<>();

    public static boolean custom(LivingEntity entity, boolean tick) {
        for (Custom listener : CUSTOM.all()) {
            // The first listener to return true wins and the rest are skipped; no listeners means
            // false.
            if (listener.useCustomElytra(entity, tick)) {
                return true;
            }
        }
        return false;
    }

    public interface Custom {
        boolean useCustomElytra(LivingEntity entity, boolean tick);
    }
}
