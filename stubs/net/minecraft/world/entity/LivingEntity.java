// Stand-in (stubs/) for Minecraft's LivingEntity: an entity with health and effects that run out.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final float maxHealth;
    private final List<MobEffectInstance> effects = new ArrayList<>();

    protected LivingEntity(Level level, String name, float maxHealth) {
        super(level, name);
        this.maxHealth = maxHealth;
    }

    public float getMaxHealth() { return maxHealth; }

    public List<MobEffectInstance> getActiveEffects() { return effects; }

    public boolean addEffect(MobEffectInstance effect) {
        // Replaces a same-kind effect outright; Minecraft merges the two, keeping the stronger.
        effects.removeIf(e -> e.getEffect() == effect.getEffect());
        return effects.add(effect);
    }

    @Override
    public void tick() {
        super.tick();
        effects.removeIf(e -> !e.tick());
    }
}
