// Stand-in for the game's ItemStack: one item with the damage it has taken.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public class ItemStack {

    private static final Item AIR = new Item(0, 0);

    private final Item item;
    private int damage;
    private boolean broken;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return isEmpty() ? AIR : item;
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        return state.tool() != null && state.tool().isInstance(getItem()) && getItem().tier >= state.tier();
    }

    public int getMaxDamage() {
        return item.maxDamage;
    }

    public int getDamageValue() {
        return damage;
    }

    /** The stack is used up once its damage reaches the max. */
    public void hurtAndBreak(int amount, Player entity, EquipmentSlot slot) {
        // Unlike the game, creative players and Unbreaking spare no damage here.
        damage += amount;
        broken |= damage >= item.maxDamage;
    }

    public boolean isEmpty() {
        return broken;
    }
}
