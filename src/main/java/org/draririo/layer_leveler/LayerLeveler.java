/*
 * At mod construction, hooks the registration of one client-to-server play payload, so that
 * LevelingPayload packets are decoded by its stream codec and handed to
 * ServerLevelingHandler.handlePayload.
 */
package org.draririo.layer_leveler;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.draririo.layer_leveler.network.LevelingPayload;
import org.draririo.layer_leveler.server.ServerLevelingHandler;

/**
 * Entry point: registers the click payload so that the server hands it to ServerLevelingHandler.
 */
@Mod("layer_leveler")
public class LayerLeveler {

    public LayerLeveler(IEventBus modEventBus) {
        modEventBus.addListener(LayerLeveler::registerPayloads);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // "1" is the network version handed to the registrar; the payload is accepted only in the
        // play phase, from client to server.
        event.registrar("1").playToServer(LevelingPayload.TYPE, LevelingPayload.STREAM_CODEC, ServerLevelingHandler::handlePayload);
    }
}
