// Stand-in (stubs/) for Minecraft's TamableAnimal: an animal with an owner that can be told to sit.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Mob {
    private LivingEntity owner;
    private boolean orderedToSit;

    protected TamableAnimal(Level level, String name, float maxHealth) { super(level, name, maxHealth); }

    public boolean isOwnedBy(LivingEntity who) { return owner != null && owner == who; }

    public void tame(LivingEntity by) { owner = by; }

    public boolean isOrderedToSit() { return orderedToSit; }

    public void setOrderedToSit(boolean sit) { orderedToSit = sit; }
}
