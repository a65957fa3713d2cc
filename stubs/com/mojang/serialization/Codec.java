// Stand-in (stubs/) for DataFixerUpper's Codec: turns a value into JSON and back.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public interface Codec<T> {
    Codec<String> STRING = new Codec<>() {
        @Override
        public JsonElement encode(String value) { return new JsonPrimitive(value); }

        @Override
        public String decode(JsonElement json) { return json.getAsString(); }
    };

    JsonElement encode(T value);

    T decode(JsonElement json);

    /** The value as one named field of an object. */
    default MapCodec<T> fieldOf(String name) { return new MapCodec<>(name, this); }
}
