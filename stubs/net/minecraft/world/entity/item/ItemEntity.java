// Stand-in (stubs/) for Minecraft's ItemEntity: a dropped item lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(Level level, ItemStack item) {
        super(level, "Item");
        this.item = item;
        width = height = 0.25F;
    }

    public ItemStack getItem() { return item; }

    @Override
    public String toString() { return item + " " + super.toString(); }
}
