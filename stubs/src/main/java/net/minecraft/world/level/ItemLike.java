// Stand-in for the game's ItemLike (host API, not the product).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
