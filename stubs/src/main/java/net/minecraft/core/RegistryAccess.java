// Stand-in for the game's RegistryAccess (host API, not the product).
package net.minecraft.core;

/**
 * Declares no lookup methods here, unlike the game's RegistryAccess.
 */
public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
