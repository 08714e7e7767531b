// Stand-in for the game's ServerPlayer: a player in the server's world.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {

    public ServerPlayer(ServerLevel level, double x, double y, double z, ItemStack mainHand, boolean crouching, boolean creative) {
        super(level, x, y, z, mainHand, crouching, creative);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }
}
