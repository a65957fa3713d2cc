// Stand-in (stubs/) for Minecraft's AbstractHorse: a horse that a player can tame and own.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Mob {
    private LivingEntity owner;

    protected AbstractHorse(Level level, String name, float maxHealth) {
        super(level, name, maxHealth);
        width = 1.4F;
        height = 1.6F;
    }

    public boolean isTamed() { return owner != null; }

    public LivingEntity getOwner() { return owner; }

    public void tameWithName(LivingEntity by) { owner = by; }
}
