// Stand-in for the game's RegistryFriendlyByteBuf (host API, not the product).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    /**
     * Takes only the buffer; the game's constructor also takes registry access.
     */
    public RegistryFriendlyByteBuf(ByteBuf source) { super(source); }
}
