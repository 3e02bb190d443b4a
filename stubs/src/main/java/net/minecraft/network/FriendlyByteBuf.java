// Stand-in for the game's FriendlyByteBuf: a ByteBuf over the buffer it wraps (host API, not the product).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

/** Shares the wrapped buffer's bytes; reads and writes go through this wrapper's own indices. */
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) { super(source); }
}
