// Stand-in for the game's GL state wrapper (host API, not the product).
package com.mojang.blaze3d.platform;

public class GlStateManager {
	/** Last colour mask passed through, so callers can see what the GL would have been told. */
	public static final boolean[] COLOR_MASK = {true, true, true, true};
	public static void _colorMask(boolean red, boolean green, boolean blue, boolean alpha) {
		COLOR_MASK[0] = red; COLOR_MASK[1] = green; COLOR_MASK[2] = blue; COLOR_MASK[3] = alpha;
	}
	/**
	 * Blend, depth and clear calls do nothing in this stub, where the game's GlStateManager sends
	 * them to OpenGL.
	 */
	public static void _enableBlend() {}
	public static void _disableBlend() {}
	public static void _blendFunc(int src, int dst) {}
	/** Last separate blend function passed through (source, destination, source alpha, destination alpha). */
	public static final int[] BLEND = new int[4];
	public static void _blendFuncSeparate(int src, int dst, int srcAlpha, int dstAlpha) {
		BLEND[0] = src; BLEND[1] = dst; BLEND[2] = srcAlpha; BLEND[3] = dstAlpha;
	}
	public static void _enableDepthTest() {}
	public static void _disableDepthTest() {}
	public static void _depthFunc(int func) {}
	public static void _depthMask(boolean mask) {}
	public static void _clear(int mask, boolean checkError) {}

	public enum SourceFactor {
		ONE(1), ONE_MINUS_DST_COLOR(775), ONE_MINUS_SRC_ALPHA(771), SRC_ALPHA(770), ZERO(0);
		public final int value;
		SourceFactor(int value) { this.value = value; }
	}
	public enum DestFactor {
		ONE(1), ONE_MINUS_SRC_ALPHA(771), SRC_ALPHA(770), ZERO(0);
		public final int value;
		DestFactor(int value) { this.value = value; }
	}
}
