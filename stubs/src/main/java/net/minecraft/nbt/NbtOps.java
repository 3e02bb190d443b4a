// Stand-in for the game's NbtOps (host API, not the product).
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {}
    @Override public Tag empty() { return EndTag.INSTANCE; }
}
