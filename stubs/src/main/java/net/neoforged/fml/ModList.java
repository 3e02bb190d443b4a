// Stand-in for NeoForge's ModList (host API, not the product).
package net.neoforged.fml;

import java.util.HashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    /** Ids of the mods the host has loaded; tests may add others. */
    public final Set<String> loaded = new HashSet<>(Set.of("minecraft", "neoforge", "sidekick"));

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }
}
