// Stand-in for the game's renderer (host API, not the product).
package net.minecraft.client.renderer;

public class GameRenderer {
	private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");
	public static ShaderInstance getPositionTexShader() { return POSITION_TEX; }
}
