// Stand-in for NeoForge's FMLEnvironment (host API, not the product).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Writable defaults for client and development; the loader sets these at startup in NeoForge.
     */
    public static Dist dist = Dist.CLIENT;
    public static boolean production = false;
}
