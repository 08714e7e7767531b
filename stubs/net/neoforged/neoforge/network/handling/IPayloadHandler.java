// Stand-in for the loader's IPayloadHandler: what a received packet is handed to.
package net.neoforged.neoforge.network.handling;

@FunctionalInterface
public interface IPayloadHandler<T> {

    void handle(T payload, IPayloadContext context);
}
