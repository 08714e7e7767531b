// Stand-in for the loader's RegisterPayloadHandlersEvent: posted on the mod bus so that mods register their packets.
package net.neoforged.neoforge.network.event;

import java.util.Map;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {

    private final Map<CustomPacketPayload.Type<?>, PayloadRegistrar.Registration<?>> registrations;

    public RegisterPayloadHandlersEvent(Map<CustomPacketPayload.Type<?>, PayloadRegistrar.Registration<?>> registrations) {
        this.registrations = registrations;
    }

    public PayloadRegistrar registrar(String version) {
        // The version is ignored here; the loader checks it between client and server.
        return new PayloadRegistrar(registrations);
    }
}
