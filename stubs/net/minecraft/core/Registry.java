// Stand-in (stubs/) for Minecraft's Registry: ids mapped to values, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();

    /**
     * There is no frozen state here, unlike Minecraft, whose built-in registries refuse new
     * entries once frozen.
     */
    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        return register(registry, key.identifier(), value);
    }

    public T getValue(Identifier id) { return byId.get(id); }

    public Identifier getKey(T value) {
        for (Map.Entry<Identifier, T> e : byId.entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }
}
