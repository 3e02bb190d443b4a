// Stand-in for the game's per-session creative search indexes (host API, not the product).
package net.minecraft.client.multiplayer;

import java.util.Locale;
import java.util.stream.Collectors;
import net.minecraft.client.searchtree.SearchTree;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

/**
 * Searches every registered item's default stack rather than the creative tab contents the game
 * indexes.
 */
public class SessionSearchTrees {
	/** Items whose name or id contains the query. */
	public SearchTree<ItemStack> creativeNameSearch() {
		return q -> BuiltInRegistries.ITEM.stream().map(i -> i.getDefaultInstance())
				.filter(s -> s.getHoverName().getString().toLowerCase(Locale.ROOT).contains(q)
						|| BuiltInRegistries.ITEM.getKey(s.getItem()).toString().contains(q))
				.collect(Collectors.toList());
	}
	/** Items in a tag whose id contains the query. */
	public SearchTree<ItemStack> creativeTagSearch() {
		return q -> BuiltInRegistries.ITEM.stream().map(i -> i.getDefaultInstance())
				.filter(s -> s.getTags().anyMatch(t -> t.location().toString().contains(q)))
				.collect(Collectors.toList());
	}
}
