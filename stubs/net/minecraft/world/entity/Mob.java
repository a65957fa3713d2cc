// Stand-in (stubs/) for Minecraft's Mob: a creature that can be leashed and walks a path.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;

public abstract class Mob extends LivingEntity {
    private Entity leashHolder;
    private final PathNavigation navigation = new PathNavigation();

    protected Mob(Level level, String name, float maxHealth) { super(level, name, maxHealth); }

    public Entity getLeashHolder() { return leashHolder; }

    public void setLeashedTo(Entity holder, boolean broadcast) { leashHolder = holder; }

    public PathNavigation getNavigation() { return navigation; }

    /** A leash does not reach into another dimension: it breaks when the mob leaves its level. */
    @Override
    public Entity teleport(TeleportTransition t) {
        if (t.newLevel() != level()) leashHolder = null;
        return super.teleport(t);
    }
}
