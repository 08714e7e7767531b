// Stand-in for the loader's IPayloadContext: who sent a packet, and the server thread to work on.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {

    Player player();

    void enqueueWork(Runnable task);
}
