// Stand-in for the game's framebuffer object (host API, not the product).
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
	public int width, height, viewWidth, viewHeight;
	public int frameBufferId;
	public RenderTarget(int width, int height) { resize(width, height); }
	public void resize(int width, int height) { this.width = viewWidth = width; this.height = viewHeight = height; }
}
