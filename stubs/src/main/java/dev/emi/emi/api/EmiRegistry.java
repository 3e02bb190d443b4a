// Stand-in for EMI's EmiRegistry (host API, not the product).
package dev.emi.emi.api;

import net.minecraft.client.gui.screens.Screen;

public interface EmiRegistry {
	<T extends Screen> void addExclusionArea(Class<T> clazz, EmiExclusionArea<T> area);
	<T extends Screen> void addStackProvider(Class<T> clazz, EmiStackProvider<T> provider);
}
