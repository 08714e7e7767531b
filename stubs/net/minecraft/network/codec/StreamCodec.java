// Stand-in for the game's StreamCodec: turns a value into a buffer's bytes and back.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {

    void encode(B buffer, V value);

    V decode(B buffer);
}
