// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec from its fields, as a JSON object with every field required.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private F read(JsonObject json) {
        // A missing key throws IllegalArgumentException in this stub; DataFixerUpper's record
        // codecs instead return an error DataResult and do not throw.
        if (!json.has(field.name())) throw new IllegalArgumentException("No key " + field.name() + " in " + json);
        return field.codec().decode(json.get(field.name()));
    }

    private static <O> Codec<O> codec(List<RecordCodecBuilder<O, ?>> fields, Function<JsonObject, O> constructor) {
        return Codec.of(value -> {
            JsonObject json = new JsonObject();
            fields.forEach(f -> json.add(f.field.name(), write(f, value)));
            return json;
        }, json -> {
            if (!json.isJsonObject()) throw new IllegalArgumentException("Not an object: " + json);
            return constructor.apply(json.getAsJsonObject());
        });
    }

    private static <O, F> JsonElement write(RecordCodecBuilder<O, F> f, O value) {
        return f.field.codec().encode(f.getter.apply(value));
    }

    public static final class Instance<O> {
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) {
            return new P1<>(a);
        }

        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return new P2<>(a, b);
        }

        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new P3<>(a, b, c);
        }
    }

    public record P1<O, A>(RecordCodecBuilder<O, A> a) {
        public Codec<O> apply(Instance<O> instance, Function<A, O> constructor) {
            return codec(List.of(a), json -> constructor.apply(a.read(json)));
        }
    }

    public record P2<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
        public Codec<O> apply(Instance<O> instance, BiFunction<A, B, O> constructor) {
            return codec(List.of(a, b), json -> constructor.apply(a.read(json), b.read(json)));
        }
    }

    public record P3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
        public Codec<O> apply(Instance<O> instance, Function3<A, B, C, O> constructor) {
            return codec(List.of(a, b, c), json -> constructor.apply(a.read(json), b.read(json), c.read(json)));
        }
    }
}
