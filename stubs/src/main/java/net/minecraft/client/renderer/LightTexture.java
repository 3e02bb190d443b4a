// Stand-in for the game's light map (host API, not the product).
package net.minecraft.client.renderer;

import net.minecraft.world.level.dimension.DimensionType;

public class LightTexture {
	/** Brightness of a light level, linear in this stand-in; the fullbright mixin hooks its HEAD. */
	public static float getBrightness(DimensionType type, int lightLevel) { return lightLevel / 15F; }
}
