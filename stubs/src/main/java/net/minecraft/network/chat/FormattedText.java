// Stand-in for the game's FormattedText (host API, not the product).
package net.minecraft.network.chat;

public interface FormattedText {
    FormattedText EMPTY = () -> "";

    String getString();

}
