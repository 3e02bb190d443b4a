// Stand-in for Minecraft's DefaultTooltipPositioner: right of the cursor, else left of it (host API, not the product).
package net.minecraft.client.gui.screens.inventory.tooltip;

import org.joml.Vector2i;
import org.joml.Vector2ic;

public class DefaultTooltipPositioner implements ClientTooltipPositioner {
	public static final ClientTooltipPositioner INSTANCE = new DefaultTooltipPositioner();

	private DefaultTooltipPositioner() {}

	@Override
	public Vector2ic positionTooltip(int screenWidth, int screenHeight, int mouseX, int mouseY, int tooltipWidth, int tooltipHeight) {
		int x = mouseX + 12, y = mouseY - 12;
		// Lands 12 pixels further left than the game, which subtracts 24 from mouseX + 12.
		if (x + tooltipWidth > screenWidth) x = Math.max(mouseX - 24 - tooltipWidth, 4);
		if (y + tooltipHeight + 3 > screenHeight) y = screenHeight - tooltipHeight - 3;
		return new Vector2i(x, y);
	}
}
