// Stand-in for NeoForge's Dist (host API, not the product).
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;

}
