// Stand-in (stubs/) for Minecraft's Entity: something with a place and a box in a level, and attachments.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;

public abstract class Entity implements IAttachmentHolder {
    private Level level;
    private final String name;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    protected float width = 0.6F, height = 1.8F;
    private boolean shiftKeyDown, removed;
    private Vec3 deltaMovement = Vec3.ZERO;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected Entity(Level level, String name) {
        this.level = level;
        this.name = name;
    }

    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public Component getName() { return Component.literal(name); }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockY() { return (int) Math.floor(y); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public AABB getBoundingBox() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }
    public boolean isAlive() { return !removed; }
    public void discard() { removed = true; level.getEntities().remove(this); }
    /** Nothing rides anything in this stand-in. */
    public boolean isPassenger() { return false; }
    /**
     * Always false here, while in Minecraft it is true for as long as something rides this entity.
     */
    public boolean isVehicle() { return false; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }

    /** Moves the entity, into another level when the transition names one; returns the entity as it arrived. */
    public Entity teleport(TeleportTransition t) {
        // The same object moves into the new level, so the entity returned is always this one;
        // Minecraft instead creates a copy in the new dimension and removes the old entity.
        moveTo(t.newLevel());
        setPos(t.position().x(), t.position().y(), t.position().z());
        yRot = t.yRot();
        xRot = t.xRot();
        setDeltaMovement(t.deltaMovement());
        return this;
    }

    protected void moveTo(Level to) {
        if (to == level) return;
        level.getEntities().remove(this);
        level = to;
        to.addFreshEntity(this);
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public ItemEntity spawnAtLocation(ServerLevel at, ItemStack stack) {
        // No check for an empty stack is made here, whereas Minecraft returns null without
        // spawning anything when the stack is empty.
        ItemEntity item = new ItemEntity(at, stack);
        item.setPos(x, y, z);
        at.addFreshEntity(item);
        return item;
    }

    /** One game tick of this entity. */
    public void tick() {}

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getExistingDataOrNull(AttachmentType<T> type) { return (T) attachments.get(type); }

    @Override
    public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T value) { return (T) attachments.put(type, value); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T removeData(AttachmentType<T> type) { return (T) attachments.remove(type); }

    @Override
    public String toString() { return name + " at " + String.format("%.1f %.1f %.1f", x, y, z) + " in " + level; }
}
