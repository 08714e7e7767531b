// Stand-in for the game's BlockState: a block, the tool kind that harvests it and the least tier it needs.
package net.minecraft.world.level.block.state;

import net.minecraft.world.item.Item;

public record BlockState(String name, Class<? extends Item> tool, int tier) {

    public static final BlockState AIR = new BlockState("air", null, 0);

    public boolean isAir() {
        return tool == null;
    }
}
