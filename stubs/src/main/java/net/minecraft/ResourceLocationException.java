// Stand-in for the game's ResourceLocationException (host API, not the product).
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) { super(message); }
}
