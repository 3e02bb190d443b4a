/*
 * Shared static helpers for the screen tests. open enters Creative+ in the host world and keeps
 * the opened screen in s, while click, clickDraw and render take coordinates relative to the panel
 * origin given by x0 and y0. render draws one frame into a GuiGraphics subclass that records text
 * into drawn and ys, and the blend source factor of each sprite blit into placeholders, instead of
 * drawing. Because reset leaves the world after every test, each test must open the screen again
 * before using s.
 */
package com.ralririo.sidekick.client.screen;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.InputConstants;
import com.ralririo.sidekick.client.SidekickClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.junit.jupiter.api.AfterEach;
import org.lwjgl.glfw.GLFW;

import stubhost.Host;

/** Shared setup of the Creative+ screen tests: enter Creative+, open the screen by the inventory key, input and render at panel coordinates, recording drawn text. */
class Scr {
	static SidekickScreen s;
	static final List<String> drawn = new ArrayList<>();
	/**
	 * render does not clear this map, so y values from earlier frames stay. Only the
	 * FormattedCharSequence overload of drawString fills it.
	 */
	static final Map<String, Integer> ys = new HashMap<>();
	/** The source blend factor at each empty-slot placeholder drawn in the last frame. */
	static final List<Integer> placeholders = new ArrayList<>();

	static SidekickScreen open() {
		Host.join(true);
		Host.tick(3);
		// Without this step the inventory key opens the game's creative screen, as the second half
		// of ownSlotClickLandsAfterTheCreativeScreen shows.
		SidekickClient.sendEnter();
		Host.tick(3);
		Host.press(Host.mc.options.keyInventory);
		Host.tick();
		// The cast throws if the inventory key opened anything but a SidekickScreen.
		return s = (SidekickScreen) Host.mc.screen;
	}

	@AfterEach
	void reset() {
		// Key state lives in a static set in InputConstants, so a shift left down would carry into
		// the next test.
		for (int k : new int[] {GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_KEY_LEFT_CONTROL}) InputConstants.setKeyDown(k, false);
		Host.leave();
	}

	/**
	 * With a 427 by 240 screen, as SidekickScreenTest assumes for the creative window, x0 is (427
	 * - 251) / 2 - 16 = 72 and y0 is (240 - 212) / 2 = 14.
	 */
	static int x0() { return (s.width - 251) / 2 - 16; }
	static int y0() { return (s.height - 212) / 2; }

	static String str(FormattedCharSequence f) {
		StringBuilder b = new StringBuilder();
		f.accept((i, st, cp) -> { b.appendCodePoint(cp); return true; });
		return b.toString();
	}

	static void render(int x, int y) {
		drawn.clear();
		placeholders.clear();
		s.render(new GuiGraphics(Host.mc, null) {
			// BLEND[0] is the source factor last passed to blendFuncSeparate, so this records the
			// blending in force at each sprite blit.
			public void blit(int x, int y, int z, int w, int h, TextureAtlasSprite sp) { placeholders.add(GlStateManager.BLEND[0]); }
			public int drawString(Font f, FormattedCharSequence t, int x, int y, int c, boolean sh) { drawn.add(str(t)); ys.put(str(t), y); return 0; }
			public int drawString(Font f, Component t, int x, int y, int c, boolean sh) { drawn.add(t.getString()); return 0; }
			public void renderTooltip(Font f, Component t, int x, int y) { drawn.add(t.getString()); }
			public void renderComponentTooltip(Font f, List<Component> l, int x, int y) { l.forEach(t -> drawn.add(t.getString())); }
			public void renderTooltip(Font f, List<FormattedCharSequence> l, ClientTooltipPositioner p, int x, int y) { l.forEach(t -> drawn.add(str(t))); }
		}, x0() + x, y0() + y, 0);
	}

	static void click(int x, int y, int b) {
		// Host delivers the press, and the release goes straight to s, so each call is a full
		// click with button b.
		Host.screenClick(x0() + x, y0() + y, b);
		s.mouseReleased(x0() + x, y0() + y, b);
	}

	/** A click then the frame that takes it. */
	static void clickDraw(int x, int y) {
		click(x, y, 0);
		render(x, y);
	}

	static void shift(boolean down) { InputConstants.setKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT, down); }
}
