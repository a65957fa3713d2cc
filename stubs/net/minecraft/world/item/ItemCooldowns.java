// Stand-in (stubs/) for Minecraft's ItemCooldowns: items a player can't use until some ticks pass.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> left = new HashMap<>();

    public boolean isOnCooldown(ItemStack stack) { return left.containsKey(stack.getItem()); }

    public void addCooldown(ItemStack stack, int ticks) { left.put(stack.getItem(), ticks); }

    public void tick() { left.replaceAll((item, t) -> t - 1); left.values().removeIf(t -> t <= 0); }

    @Override
    public String toString() { return left.toString(); }
}
