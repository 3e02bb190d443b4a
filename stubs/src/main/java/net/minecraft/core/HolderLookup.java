// Stand-in for the game's HolderLookup (host API, not the product).
package net.minecraft.core;

public interface HolderLookup<T> {
    /**
     * Empty here, unlike the game's Provider.
     */
    interface Provider {}
}
