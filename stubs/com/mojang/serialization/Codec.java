// Stand-in for DataFixerUpper's Codec: encodes a value to Gson JSON and decodes it back.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.function.Function;

public interface Codec<A> {
    Codec<Boolean> BOOL = of(JsonPrimitive::new, json -> primitive(json).getAsBoolean());
    Codec<Integer> INT = of(JsonPrimitive::new, json -> primitive(json).getAsInt());
    Codec<Float> FLOAT = of(JsonPrimitive::new, json -> primitive(json).getAsFloat());

    JsonElement encode(A value);

    /** Throws IllegalArgumentException (or Gson's NumberFormatException) when the JSON holds no such value. */
    A decode(JsonElement json);

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(JsonElement json) {
                return decoder.apply(json);
            }
        };
    }

    private static JsonPrimitive primitive(JsonElement json) {
        if (!json.isJsonPrimitive()) throw new IllegalArgumentException("Not a primitive: " + json);
        return json.getAsJsonPrimitive();
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
