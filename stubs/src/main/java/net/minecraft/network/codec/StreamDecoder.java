// Stand-in for the game's StreamDecoder (host API, not the product).
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buf);
}
