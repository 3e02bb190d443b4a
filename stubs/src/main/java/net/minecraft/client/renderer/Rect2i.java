// Stand-in for the game's integer rectangle (host API, not the product).
package net.minecraft.client.renderer;

public class Rect2i {
	private int xPos, yPos, width, height;
	public Rect2i(int x, int y, int width, int height) { xPos = x; yPos = y; this.width = width; this.height = height; }
	public int getX() { return xPos; }
	public int getY() { return yPos; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
}
