// Stand-in for the game's Packet (host API, not the product).
package net.minecraft.network.protocol;

public interface Packet<T> {}
