// Stand-in for Minecraft's in-game HUD (host API, not the product).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class Gui {
	private final Minecraft minecraft;
	/** The action-bar message last shown. */
	public Component overlayMessageString;

	public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

	/**
	 * Ignores animate and never expires the message; the game's HUD fades it out after a timer.
	 */
	public void setOverlayMessage(Component message, boolean animate) { overlayMessageString = message; }

	private void renderHealthLevel(GuiGraphics graphics) {}
}
