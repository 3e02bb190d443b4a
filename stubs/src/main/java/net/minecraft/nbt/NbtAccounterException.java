// Stand-in for the game's NbtAccounterException (host API, not the product).
package net.minecraft.nbt;

public class NbtAccounterException extends RuntimeException {
    public NbtAccounterException(String message) { super(message); }
}
