// Stand-in (stubs/) for Minecraft's MobEffects: the effects the mod gives.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect RESISTANCE = new MobEffect("resistance");

    private MobEffects() {}
}
