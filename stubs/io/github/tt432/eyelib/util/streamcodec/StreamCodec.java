// Stand-in for eyelib's StreamCodec: the network form of a value, as bytes.
package io.github.tt432.eyelib.util.streamcodec;

public interface StreamCodec<T> {
    byte[] encode(T value);

    T decode(byte[] bytes);
}
