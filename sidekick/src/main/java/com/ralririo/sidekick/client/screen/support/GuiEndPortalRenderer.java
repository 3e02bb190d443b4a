/*
 * update adds elapsed ticks, and draw paints the field from those ticks plus the partial tick, so
 * the motion stays smooth between ticks. Each layer's Random is rebuilt from the seed every frame,
 * so the specks keep the same base positions and only the offsets move them.
 */
package com.ralririo.sidekick.client.screen.support;

import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

/**
 * An end-portal-like starfield in GUI space: a dark field, centred on the screen and moved by
 * portalTopOffset, with layers of drifting specks that shift with the view offset passed to draw.
 */
public class GuiEndPortalRenderer {

	private static final int LAYERS = 8;

	private final Screen screen;
	private final int width, height;
	private final int seed;
	private int ticks;
	public int portalTopOffset;

	public GuiEndPortalRenderer(Screen screen, int width, int height, int seed) {
		this.screen = screen;
		this.width = width;
		this.height = height;
		this.seed = seed;
	}

	public void update(int ticks) {
		this.ticks += ticks;
	}

	/**
	 * x and y shift each layer by its depth (nearer layers more); scale sizes the specks.
	 */
	public void draw(GuiGraphics ctx, float x, float y, float scale, float tickDelta) {
		int left = (screen.width-width)/2;
		int top = (screen.height-height)/2+portalTopOffset;
		ctx.fill(left, top, left+width, top+height, 0xFF0A0B14);
		float time = ticks+tickDelta;
		for (int l = 1; l <= LAYERS; l++) {
			// Seeding with seed*31+l gives the same pattern for the same seed. The call order
			// (colour, then x and y for each speck) must stay as it is, or the pattern changes.
			Random r = new Random(seed*31L+l);
			// Random dim tints, more purple on the nearer layers.
			int color = 0xFF000000 | (r.nextInt(0x1000000) & 0x3F7FFF) | (l*96/LAYERS << 16);
			// Example: at scale 1, layer 1 gets size 1 (0.5 rounds to 1) and layer 8 gets size 4;
			// max keeps every speck at least one pixel.
			int size = Math.max(1, Math.round(l*scale/2));
			for (int i = 0; i < 12; i++) {
				// floorMod wraps into [0, width), so negative offsets still land inside the field.
				// Drift is time*l/8, so layer 8 moves one pixel per tick and layer 1 one pixel per
				// eight ticks. nextInt needs width and height above 0.
				int sx = left+Math.floorMod(Math.round(r.nextInt(width)+x*l*4+time*l/8), width);
				int sy = top+Math.floorMod(Math.round(r.nextInt(height)+y*l*4), height);
				ctx.fill(sx, sy, sx+size, sy+size, color);
			}
		}
	}

}
