// Stand-in for the game's shader program handle (host API, not the product).
package net.minecraft.client.renderer;

public class ShaderInstance {
	private final String name;
	public ShaderInstance(String name) { this.name = name; }
}
