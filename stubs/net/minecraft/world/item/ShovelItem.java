// Stand-in for the game's ShovelItem.
package net.minecraft.world.item;

public class ShovelItem extends Item {

    public ShovelItem(int tier, int maxDamage) {
        super(tier, maxDamage);
    }
}
