package org.draririo.layer_leveler.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Carries one clicked block position from client to server for the two-click selection.
 */
public record LevelingPayload(BlockPos pos) implements CustomPacketPayload {

    // El identificador único del paquete
    public static final CustomPacketPayload.Type<LevelingPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("layer_leveler", "click_block"));

    // El códec (cómo se empaqueta y desempaqueta el dato)
    public static final StreamCodec<FriendlyByteBuf, LevelingPayload> STREAM_CODEC = CustomPacketPayload.codec(
            LevelingPayload::write,LevelingPayload::new
    );

    // Constructor para leer del buffer
    private LevelingPayload(FriendlyByteBuf buf) {
        this(buf.readBlockPos());
    }

    // Método para escribir los datos en el buffer
    private void write(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
