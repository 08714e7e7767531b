// Stand-in for the game's Level: a world on the client or the server side.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class Level {

    private final boolean clientSide;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    /** Every block inside the build height counts as loaded. */
    public boolean isLoaded(BlockPos pos) {
        return pos.getY() >= -64 && pos.getY() <= 319;
    }
}
