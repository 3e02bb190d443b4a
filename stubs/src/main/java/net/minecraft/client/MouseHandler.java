// Stand-in for the game's mouse handler (host API, not the product).
package net.minecraft.client;

public class MouseHandler {
	private double xpos, ypos;
	public double xpos() { return xpos; }
	public double ypos() { return ypos; }
	public void setPos(double x, double y) { xpos = x; ypos = y; }
}
