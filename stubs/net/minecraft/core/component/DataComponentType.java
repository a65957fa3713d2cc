// Stand-in (stubs/) for Minecraft's DataComponentType: the key of one kind of data on an item.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
    @Override
    public String toString() { return name; }
}
