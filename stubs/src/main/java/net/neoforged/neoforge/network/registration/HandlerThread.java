// Stand-in for NeoForge's HandlerThread (host API, not the product).
package net.neoforged.neoforge.network.registration;

public enum HandlerThread {
    MAIN, NETWORK
}
