// Stand-in for the game's Item: a plain item with a tier and a max damage; one with no tool kind.
package net.minecraft.world.item;

public class Item {

    final int tier;
    final int maxDamage;

    public Item(int tier, int maxDamage) {
        this.tier = tier;
        this.maxDamage = maxDamage;
    }
}
