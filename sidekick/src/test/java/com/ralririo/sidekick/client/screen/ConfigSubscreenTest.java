/*
 * Tests the config subscreen of the Sidekick screen through the shared screen helpers open, click,
 * clickDraw and render. The helpers record drawn text in drawn and row positions in ys. The tests
 * cover power buttons acting on both sides, the error-only click for an unsupported power, an
 * option click that saves the file and tells the server about fall damage, the dark-mode fade, and
 * the tab-scroll hint. Options changed here are static, so each test resets them in finally.
 */
package com.ralririo.sidekick.client.screen;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.mojang.blaze3d.platform.GlStateManager;
import com.ralririo.sidekick.client.data.ClientOption;
import com.ralririo.sidekick.client.data.Power;
import com.ralririo.sidekick.net.s2c.S2CSetCapabilities;
import com.ralririo.sidekick.netmc.ServerPktHelper;
import com.ralririo.sidekick.server.SidekickServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

import stubhost.Host;

/** Power buttons toggle powers; the options panel toggles and saves options (fall damage told to the server); dark mode; hints. */
class ConfigSubscreenTest extends Scr {

	@Test
	void powerButtonTogglesPowerOnBothSides() {
		open();
		// (130, 6) is the no-pickup power button. A second click turns the power off again on the
		// server.
		click(130, 6, 0);
		Host.tick(2);
		assertTrue(Power.NO_PICKUP.enabled());
		assertTrue(SidekickServer.state(Host.player()).nopickup());
		click(130, 6, 0);
		Host.tick(2);
		assertFalse(SidekickServer.state(Host.player()).nopickup());
	}

	@Test
	void unsupportedPowerButtonOnlyPlaysError() {
		open();
		// A capability set without power support makes the same button play exactly one sound and
		// leave the power off.
		ServerPktHelper.sendTo(new S2CSetCapabilities("storage", "switch"), Host.player());
		Host.tick(2);
		Host.mc.getSoundManager().played.clear();
		clickDraw(130, 6);
		assertFalse(Power.NO_PICKUP.enabled());
		assertEquals(1, Host.mc.getSoundManager().played.size());
	}

	@Test
	void optionClickTogglesSavesAndTellsServerFallDamage() throws Exception {
		// Skipped when the host has no GL, since this test clicks rows found by rendering.
		assumeTrue(Host.gl());
		open();
		try {
			clickDraw(47, 6);
			Host.tick(21);
			render(100, 95);
			// The FALL_DAMAGE row's y is taken from the rendered labels relative to the screen
			// top, and the click lands 2 pixels below it.
			int y = ys.get(ClientOption.FALL_DAMAGE.displayName.getString()) - y0();
			clickDraw(100, y + 2);
			assertFalse(ClientOption.FALL_DAMAGE.enabled());
			Host.tick(2);
			assertFalse(SidekickServer.state(Host.player()).falldamage());
			// The file is read only after common-pool tasks settle, so the check sees the finished
			// save.
			ForkJoinPool.commonPool().awaitQuiescence(5, TimeUnit.SECONDS);
			assertTrue(Files.readString(Path.of("config/sidekick.ini")).contains("fall_damage=false"));
			// Clicking off the panel at (30, 60) closes it.
			clickDraw(30, 60);
			assertFalse(s.cfg.open());
		} finally {
			ClientOption.FALL_DAMAGE.enabled(true);
			// The option is set back and saved, so the file on disk doesn't keep fall_damage=false
			// for other tests.
			ClientOption.save();
		}
	}

	@Test
	void darkModeFadesByTicksOrJumpsWithoutAnimations() {
		ClientOption.DARK_MODE.enabled(true);
		try {
			open();
			assertSame(SidekickScreen.DARK_BG, SidekickScreen.bg());
			render(0, 0);
			// In dark mode, five placeholders are drawn with the GL_ONE_MINUS_DST_COLOR blend, and
			// the blend source is back to GL_SRC_ALPHA afterwards.
			assertEquals(Collections.nCopies(5, GL11.GL_ONE_MINUS_DST_COLOR), placeholders);
			assertEquals(GL11.GL_SRC_ALPHA, GlStateManager.BLEND[0]);
			ClientOption.DARK_MODE.enabled(false);
			Host.tick(3);
			// Three ticks after dark mode is switched off, darkTime(0) reads 7. Turning animations
			// off makes it jump to 0 on the next tick, and the light background is used.
			assertEquals(7, s.darkTime(0));
			ClientOption.DISABLE_ANIMATIONS.enabled(true);
			Host.tick();
			assertEquals(0, s.darkTime(0));
			assertSame(SidekickScreen.LIGHT_BG, SidekickScreen.bg());
		} finally {
			ClientOption.DARK_MODE.enabled(false);
			ClientOption.DISABLE_ANIMATIONS.enabled(false);
		}
	}

	@Test
	void tabScrollHintShowsWhenTabsOverflowUnlessHintsOff() {
		// The operator items tab adds one more tab, and the screen is narrowed to 240 so the tabs
		// overflow.
		Host.mc.options.operatorItemsTab().set(true);
		try {
			open();
			s.resize(Host.mc, 240, 240);
			TabsSubscreenTest.tab(1);
			// The screen is rendered, then ticked 10 times, then rendered again, so the hint has
			// time to appear. The same sequence with hints off must not draw it.
			render(255, 30);
			Host.tick(10);
			render(255, 30);
			assertTrue(drawn.contains("sidekick.hint.tab_scroll"));
			ClientOption.HINTS.enabled(false);
			render(255, 30);
			Host.tick(10);
			render(255, 30);
			assertFalse(drawn.contains("sidekick.hint.tab_scroll"));
		} finally {
			Host.mc.options.operatorItemsTab().set(false);
			ClientOption.HINTS.enabled(true);
		}
	}
}
