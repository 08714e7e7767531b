// Stand-in for the game's ServerLevel: the server's world, its blocks kept in a map.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    /** Blocks nearer the spawn at (0, 0) than this on X and on Z are protected; 0 protects none. */
    public int spawnProtection;

    public ServerLevel() {
        super(false);
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public boolean mayInteract(Player player, BlockPos pos) {
        // Unlike the game, there is no world border check and no exemption for operators.
        return Math.max(Math.abs(pos.getX()), Math.abs(pos.getZ())) >= spawnProtection;
    }

    /** Removes a block that isn't air; drops are left to the game. */
    public boolean destroyBlock(BlockPos pos, boolean drop, Player entity) {
        return !getBlockState(pos).isAir() && blocks.remove(pos) != null;
    }
}
