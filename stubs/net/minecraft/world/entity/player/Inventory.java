// Stand-in (stubs/) for Minecraft's Inventory: 36 slots (the first nine the hotbar) and the off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    /**
     * The off hand is slot 36 here; Minecraft puts it at 40, after four armour slots that this
     * stub lacks.
     */
    public static final int SLOT_OFFHAND = 36;
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(37, ItemStack.EMPTY));
    private int selected;

    public int getContainerSize() { return items.size(); }
    public ItemStack getItem(int slot) { return items.get(slot); }
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
    public int getSelectedSlot() { return selected; }
    public void setSelectedSlot(int slot) { selected = slot; }

    public ItemStack removeItem(int slot, int count) {
        ItemStack taken = items.get(slot).copyWithCount(Math.min(count, items.get(slot).getCount()));
        items.get(slot).shrink(count);
        return taken;
    }

    /** Tops up stacks of the same item first, then fills empty slots; false when nothing of it fitted. */
    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < SLOT_OFFHAND && !stack.isEmpty(); i++) {
                ItemStack here = items.get(i);
                if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
                    int moved = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
                    here.grow(moved);
                    stack.shrink(moved);
                } else if (pass == 1 && here.isEmpty()) {
                    items.set(i, stack.copy());
                    stack.setCount(0);
                }
            }
        }
        return stack.getCount() < before;
    }
}
