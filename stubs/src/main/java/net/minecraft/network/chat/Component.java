// Stand-in for the game's Component (host API, not the product).
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.util.FormattedCharSequence;

public interface Component extends FormattedText {
    Style getStyle();
    List<Component> getSiblings();
    MutableComponent plainCopy();

    default MutableComponent copy() {
        MutableComponent c = plainCopy().setStyle(getStyle());
        getSiblings().forEach(s -> c.append(s.copy()));
        return c;
    }

    /**
     * Flattens the whole text to this component's one style; the game's keeps each sibling's own
     * style.
     */
    default FormattedCharSequence getVisualOrderText() { return FormattedCharSequence.forward(getString(), getStyle()); }

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent empty() { return literal(""); }
    static MutableComponent translatable(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
}
