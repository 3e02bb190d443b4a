// Stand-in for Minecraft's in-game HUD (host API, not the product).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class Gui {
	private final Minecraft minecraft;

	public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

	private void renderHealthLevel(GuiGraphics graphics) {}
}
