// Stand-in for NeoForge's LoadingModList (host API, not the product).
package net.neoforged.fml.loading;

import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;

public class LoadingModList {
    static final LoadingModList INSTANCE = new LoadingModList();

    /**
     * Looks in ModList's set, not in scanned mod files.
     */
    public ModFileInfo getModFileById(String modId) {
        return ModList.get().isLoaded(modId) ? new ModFileInfo(modId) : null;
    }
}
