// Stand-in for the game's PickaxeItem.
package net.minecraft.world.item;

public class PickaxeItem extends Item {

    public PickaxeItem(int tier, int maxDamage) {
        super(tier, maxDamage);
    }
}
