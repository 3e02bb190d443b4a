// Stand-in for EMI's EmiExclusionArea (host API, not the product).
package dev.emi.emi.api;

import dev.emi.emi.api.widget.Bounds;
import java.util.function.Consumer;
import net.minecraft.client.gui.screens.Screen;

public interface EmiExclusionArea<T extends Screen> {
	void addExclusionArea(T screen, Consumer<Bounds> consumer);
}
