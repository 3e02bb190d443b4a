// Stand-in for NeoForge's FMLLoader (host API, not the product).
package net.neoforged.fml.loading;

public class FMLLoader {
    public static LoadingModList getLoadingModList() { return LoadingModList.INSTANCE; }
}
