// Stand-in for eyelib's EyelibStreamCodecs: a stream codec built from a codec, sending its JSON form as UTF-8.
package io.github.tt432.eyelib.util.streamcodec;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import java.nio.charset.StandardCharsets;

public final class EyelibStreamCodecs {
    private EyelibStreamCodecs() {
    }

    public static <T> StreamCodec<T> fromCodec(Codec<T> codec) {
        return new StreamCodec<>() {
            @Override
            public byte[] encode(T value) {
                return codec.encode(value).toString().getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public T decode(byte[] bytes) {
                return codec.decode(JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)));
            }
        };
    }
}
