// Stand-in for the game's search index (host API, not the product).
package net.minecraft.client.searchtree;

import java.util.List;

@FunctionalInterface
public interface SearchTree<T> {
	List<T> search(String query);
}
