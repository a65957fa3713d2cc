// Stand-in (stubs/) for Minecraft's ItemStack: a count of one item with its data components.
package net.minecraft.world.item;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    /**
     * Holds no item (null) here, where Minecraft's empty stack holds air.
     */
    public static final ItemStack EMPTY = new ItemStack(null, 0, Map.of());
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) { this(item.asItem(), count, new HashMap<>()); }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && a.components.equals(b.components);
    }

    public Item getItem() { return item; }
    public boolean is(Item other) { return !isEmpty() && item == other; }
    public boolean isEmpty() { return item == null || count <= 0; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public int getMaxStackSize() { return item == null ? 64 : item.getDefaultMaxStackSize(); }

    public void setCount(int count) { if (this != EMPTY) this.count = count; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { setCount(count - n); }

    public ItemStack copyWithCount(int n) { return isEmpty() ? EMPTY : new ItemStack(item, n, new HashMap<>(components)); }
    public ItemStack copy() { return copyWithCount(count); }

    /**
     * Only components set on this stack are seen; Minecraft also returns the item's default
     * components, which this stub does not keep.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) { return (T) components.put(type, value); }

    @Override
    public String toString() {
        if (isEmpty()) return "nothing";
        Map<DataComponentType<?>, Object> shown = new TreeMap<>(Comparator.comparing(DataComponentType::name));
        shown.putAll(components);
        Object name = shown.remove(DataComponents.CUSTOM_NAME);
        return count + " " + item + (name == null ? "" : " \"" + name + "\"") + (shown.isEmpty() ? "" : " " + shown);
    }
}
