// Stand-in (stubs/) for DataFixerUpper's MapCodec: a value kept under one field name of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;

public record MapCodec<T>(String name, Codec<T> codec) {
    public JsonObject encode(T value) {
        JsonObject o = new JsonObject();
        o.add(name, codec.encode(value));
        return o;
    }

    public T decode(JsonObject o) { return codec.decode(o.get(name)); }
}
