// Stand-in for the game's CustomPacketPayload: a mod's packet, named by its type.
package net.minecraft.network.protocol.common.custom;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public interface CustomPacketPayload {

    Type<? extends CustomPacketPayload> type();

    /** Builds a codec from the payload's own write method and its buffer constructor. */
    static <B, T extends CustomPacketPayload> StreamCodec<B, T> codec(BiConsumer<T, B> writer, Function<B, T> reader) {
        return new StreamCodec<>() {
            @Override
            public void encode(B buffer, T value) {
                writer.accept(value, buffer);
            }

            @Override
            public T decode(B buffer) {
                return reader.apply(buffer);
            }
        };
    }

    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}
