// Stand-in (stubs/) for Minecraft's EntityHitResult: where a click hit an entity.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public record EntityHitResult(Entity entity, Vec3 location) {}
