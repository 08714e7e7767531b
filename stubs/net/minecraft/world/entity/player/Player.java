// Stand-in for the game's Player: stands at a point of a world, holds one item and keeps the texts shown to it.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {

    private static final double EYE_HEIGHT = 1.62;
    private static final double REACH = 4.5;

    /** In one game on one machine, the client's player and the server's share it. */
    public UUID uuid = UUID.randomUUID();
    private final Level level;
    private final double x, y, z;
    private final ItemStack mainHand;
    private final boolean crouching, creative;
    /** False in adventure mode. */
    public boolean mayBuild = true;
    /** The texts shown to the player, in order. */
    public final List<String> messages = new ArrayList<>();

    public Player(Level level, double x, double y, double z, ItemStack mainHand, boolean crouching, boolean creative) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.mainHand = mainHand;
        this.crouching = crouching;
        this.creative = creative;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public boolean isCrouching() {
        return crouching;
    }

    public boolean isCreative() {
        return creative;
    }

    public boolean mayBuild() {
        return mayBuild;
    }

    /** The nearest point of the block lies within reach plus extra of the player's eyes. */
    public boolean canInteractWithBlock(BlockPos pos, double extra) {
        // Reach is fixed at 4.5 and eye height at 1.62 even when crouching; the game reads a reach
        // attribute and lowers the eyes when crouching.
        double dx = gap(x, pos.getX()), dy = gap(y + EYE_HEIGHT, pos.getY()), dz = gap(z, pos.getZ());
        return Math.sqrt(dx * dx + dy * dy + dz * dz) <= REACH + extra;
    }

    private static double gap(double eye, int block) {
        return Math.max(0, Math.max(block - eye, eye - block - 1));
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        messages.add(message.getString());
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }
}
