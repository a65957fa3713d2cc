// Stand-in (stubs/) for Minecraft's CompoundTag: named values, here strings only.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class CompoundTag {
    /**
     * Holds strings only, unlike Minecraft's CompoundTag, which also stores numbers, lists and
     * nested compounds.
     */
    private final Map<String, String> strings = new HashMap<>();

    public void putString(String key, String value) { strings.put(key, value); }

    public Optional<String> getString(String key) { return Optional.ofNullable(strings.get(key)); }

    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        c.strings.putAll(strings);
        return c;
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag t && t.strings.equals(strings); }

    @Override
    public int hashCode() { return strings.hashCode(); }

    @Override
    public String toString() { return strings.toString(); }
}
