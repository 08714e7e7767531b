// Stand-in for the loader's PayloadRegistrar: keeps each packet's codec and handler by its type.
package net.neoforged.neoforge.network.registration;

import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {

    private final Map<CustomPacketPayload.Type<?>, Registration<?>> registrations;

    public PayloadRegistrar(Map<CustomPacketPayload.Type<?>, Registration<?>> registrations) {
        this.registrations = registrations;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(
            CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // Stored by type alone, with no phase or direction, unlike the loader, which accepts the
        // payload only in play and only from client to server.
        registrations.put(type, new Registration<>(codec, handler));
        return this;
    }

    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {

        /** Decodes a received packet and hands it to its handler. */
        public void handle(FriendlyByteBuf buffer, IPayloadContext context) {
            handler.handle(codec.decode(buffer), context);
        }
    }
}
