// Stand-in for the game's window (host API, not the product).
package com.mojang.blaze3d.platform;

public final class Window {
	private long handle;
	private int width, height;
	private double guiScale = 1;
	private int guiScaledWidth, guiScaledHeight;
	public Window(long handle, int width, int height) { this.handle = handle; this.width = width; this.height = height; setGuiScale(1); }
	public long getWindow() { return handle; }
	public void setHandle(long handle) { this.handle = handle; }
	public void setGuiScale(double scale) {
		guiScale = scale;
		guiScaledWidth = (int)Math.ceil(width / scale);
		guiScaledHeight = (int)Math.ceil(height / scale);
	}
	public double getGuiScale() { return guiScale; }
	/**
	 * Same as getScreenWidth here, whereas the game's getWidth gives the framebuffer width.
	 */
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public int getScreenWidth() { return width; }
	public int getScreenHeight() { return height; }
	public int getGuiScaledWidth() { return guiScaledWidth; }
	public int getGuiScaledHeight() { return guiScaledHeight; }
}
