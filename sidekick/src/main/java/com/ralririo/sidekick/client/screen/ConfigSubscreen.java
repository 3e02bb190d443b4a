/*
 * Renders a config panel over the 162×108 screen area at (82,17) and animates it opening and
 * closing. tick() moves animTime one step per game tick, toward 20 while open and toward 0 while
 * closed. draw() reads animTime and uses tickDelta to smooth frames between ticks. During a
 * transition, draw() snapshots the pixels under the panel, paints the portal backdrop and option
 * list, then redraws the snapshot as a 9×6 grid of tiles that break away on opening and reassemble
 * on closing. The option list is laid out three times per frame: a measuring pass that clamps
 * scroll, a hit-testing pass and a text pass.
 */
package com.ralririo.sidekick.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.ralririo.sidekick.Q;
import com.ralririo.sidekick.SidekickCompat;
import com.ralririo.sidekick.client.SidekickClient;
import com.ralririo.sidekick.client.data.ClientOption;
import com.ralririo.sidekick.client.screen.support.GuiEndPortalRenderer;
import com.ralririo.sidekick.net.c2s.C2SHealthFallDamageEnable;
import com.ralririo.sidekick.netmc.ClientPktHelper;

import java.nio.ByteBuffer;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

import org.lwjgl.opengl.GL30C;

class ConfigSubscreen extends Subscreen {

	private boolean open;
	/**
	 * Transition progress in ticks, from 0 (closed) to 20 (fully open); above 5 the tabs are
	 * hidden and at 20 the slots are.
	 */
	private int animTime;
	/**
	 * Frames drawn since the last tick; tick() resets it, so 0 marks the first frame after a tick.
	 */
	private int animFrame;
	/**
	 * GL texture holding the snapshot for the tile animation, or 0 when none exists; draw()
	 * creates it lazily and deletes it once the transition ends.
	 */
	private int scratchTex;
	/**
	 * scroll is the list offset in GUI units; lastScroll is its value at the previous tick and is
	 * used for interpolation.
	 */
	private float scroll, lastScroll;
	/**
	 * The generator is reseeded from seed on every frame, so each tile gets the same random values
	 * and keeps a steady path across frames. A seed of 0 means a new seed is picked on the next
	 * transition frame.
	 */
	private final Random scratchRandom = new Random();
	private long seed;
	private final GuiEndPortalRenderer portal;
	
	ConfigSubscreen(SidekickScreen scr) {
		super(scr);
		portal = new GuiEndPortalRenderer(scr, 256, 256, 0);
	}
	
	void draw(double mX, double mY, float tickDelta) {
		// Nothing is drawn while the tabs hold back config entry, and drawing only happens while
		// animTime is above 0; at 0 the snapshot texture is freed.
		if (scr.tabs.shouldDelayConfigEntry()) return;
		if (animTime > 0) {
			// Input outside the panel is discarded, so clicks and scrolling there never reach the
			// option list.
			boolean mouseWithin = scr.isHovering(82, 17, 162, 108, mX, mY);
			if (!mouseWithin) {
				scr.clicked = false;
				scr.wheelAccum = 0;
				scr.dwheel = 0;
			}
			if (scr.wheelAccum != 0 || scr.dwheel != 0) {
				// Each wheel unit moves the list 10 GUI units; wheel up lowers scroll and shows
				// earlier options.
				scroll -= (scr.wheelAccum+scr.dwheel)*10;
				scr.wheelAccum = 0;
				scr.dwheel = 0;
			}
			if (scroll < 0) {
				scroll = 0;
			}
			RenderSystem.disableDepthTest();
			int fbo = mc.getMainRenderTarget().frameBufferId;
			// fboScale converts GUI units to render-target pixels and windowScale converts them to
			// window pixels; the two sizes can differ, so both are kept.
			float fboScale = mc.getMainRenderTarget().width/(float)width;
			float windowScale = (SidekickCompat.qdaa.enabled() ? mc.getWindow().getScreenWidth() : mc.getWindow().getWidth())/(float)width;
			int fboHeight = mc.getMainRenderTarget().height;
			int windowHeight = (SidekickCompat.qdaa.enabled() ? mc.getWindow().getScreenHeight() : mc.getWindow().getHeight());
			int widthInWindow = Math.round(162*windowScale);
			int heightInWindow = Math.round(108*windowScale);
			int x0 = Math.round((x+82)*fboScale);
			// GL's origin is at the bottom left, so y is flipped. With fboHeight 1080, fboScale 2
			// and y 50, y0 is 1080−134=946 (the panel top) and y1 is 1080−350=730 (the panel
			// bottom).
			int y0 = fboHeight-Math.round((y+17)*fboScale);
			int x1 = Math.round((x+82+162)*fboScale);
			int y1 = fboHeight-Math.round((y+17+108)*fboScale);
			if (animTime < 20) {
				// Before the panel paints, its area of the render target is copied to the top-left
				// corner of the window's default framebuffer. That framebuffer serves as scratch
				// storage, and the snapshot is read back from it after the list is drawn.
				GL30C.glBindFramebuffer(GL30C.GL_DRAW_FRAMEBUFFER, 0);
				GL30C.glBindFramebuffer(GL30C.GL_READ_FRAMEBUFFER, fbo);
				GL30C.glBlitFramebuffer(x0, y0, x1, y1,
						0, windowHeight-heightInWindow, widthInWindow, windowHeight,
						GL30C.GL_COLOR_BUFFER_BIT, GL30C.GL_NEAREST);
				GL30C.glBindFramebuffer(GL30C.GL_FRAMEBUFFER, fbo);
			}
			// Clips all drawing to the panel rectangle; in the example above it starts at y 730
			// and is 216 pixels tall.
			GL30C.glScissor(x0, y1, x1-x0, y0-y1);
			GL30C.glEnable(GL30C.GL_SCISSOR_TEST);
			RenderSystem.clear(GL30C.GL_DEPTH_BUFFER_BIT, false);
			int bgx1 = x+82;
			int bgy1 = y+17;
			int bgx2 = x+82+162;
			int bgy2 = y+17+108;
			int cX = (bgx1+bgx2)/2;
			int cY = (bgy1+bgy2)/2;
			int sc = (int)mc.getWindow().getGuiScale();
			portal.portalTopOffset = -35;
			// The portal view shifts with the mouse's offset from the panel centre, divided by 16
			// times the GUI scale. It also shifts by scroll/16 for a parallax effect.
			portal.draw(ctx, ((float)mX - cX)/(16*sc), ((float)mY - cY)/(16*sc) + (scroll/16), 0.8f, tickDelta);
			int yo;
			int start;
			float factor = SidekickClient.getSmallTextScaleFactor();
			// Shadows the field with the value interpolated between ticks; the list, logo and hit
			// tests use it, while the portal above uses the raw field.
			float scroll = Mth.lerp(tickDelta, lastScroll, this.scroll);
			// Pass -1 only measures and neither draws nor handles clicks; pass 0 draws the logo,
			// handles clicks and fills the highlight; pass 1 draws the checkboxes and text.
			for (int p = -1; p < 2; p++) {
				if (p == 0) {
					RenderSystem.enableBlend();
					RenderSystem.defaultBlendFunc();
					RenderSystem.setShaderTexture(0, bg());
					RenderSystem.setShaderColor(1, 1, 1, 0.3f);
					// The faint logo moves at 1/12 of the scroll speed. It is drawn before the
					// list translation below, so it does not scroll with the list.
					drawTexture(x+82+53, y+17+27-(int)(scroll/12), 0, 960, 56, 54, 1024, 1024);
					RenderSystem.disableBlend();
					RenderSystem.setShaderColor(1, 1, 1, 1);
					// This push stays open through pass 1 and is popped after the loop, so both
					// list passes are drawn shifted up by scroll.
					pushMatrix();
					translate(0, -scroll, 0);
				}
				yo = 15;
				for (ClientOption opt : ClientOption.VALUES) {
					start = yo;
					boolean en = opt.enabled();
					int col = 0xCCFFFF;
					if (p == 1) {
						RenderSystem.setShaderTexture(0, bg());
						RenderSystem.setShaderColor(0.8f, 1, 1, 1);
						// The checkbox sprite sits at u 251 when the option is off and at u 261
						// when it is on.
						drawTexture(bgx1+15, bgy1+yo, 251+(en?10:0), 45, 10, 10, 512, 512);
					}
					for (FormattedCharSequence line : textRenderer.split(opt.displayName, bgx2-bgx1-34)) {
						if (p == 1) drawText(line, bgx1+15+12, bgy1+yo+1, col);
						yo += 12;
					}
					int yo2 = 2;
					if (p == 1) {
						pushMatrix();
						translate(bgx1+15, bgy1+yo, 0);
						scale(factor, factor, 0);
					}
					// Descriptions wrap in scaled space; dividing the 136-unit width by factor
					// keeps the drawn width at 136 after scaling.
					for (FormattedCharSequence line : textRenderer.split(opt.description, (int)((bgx2-bgx1-26)/factor))) {
						if (p == 1) drawText(line, 0, yo2, col);
						yo2 += 12;
					}
					if (p == 1) popMatrix();
					// yo is an int, so the scaled height is truncated. With factor 0.75 and two
					// description lines, yo2 is 26, and a yo of 40 becomes 59 rather than 59.5.
					yo += yo2*factor;
					if (p == 0) {
						// A row is hit-tested from its start to the end of its description,
						// excluding the 4-unit gap. isHovering takes offsets from the screen
						// origin, and mY+scroll undoes the list translation. The click is
						// consumed, so only one option toggles per click.
						if (scr.isHovering(bgx1-x+15, bgy1-y+start, (bgx2-bgx1-20), yo-start, mX, mY+scroll) && scr.clicked) {
							scr.clicked = false;
							opt.enabled(!en);
							if (ClientOption.UI_SOUNDS.enabled()) {
								Q.Client.play(SoundEvents.END_PORTAL_FRAME_FILL, en ? 0.5f : 1.5f, 0.25f);
							}
							// When the server reports support for health fall damage, the
							// fall-damage option's new value is also sent to it.
							if (opt == ClientOption.FALL_DAMAGE && SidekickClient.state().capabilities().healthFallDamage()) {
								ClientPktHelper.sendToServer(new C2SHealthFallDamageEnable(!en));
							}
							ClientOption.saveAsync();
						}
					}
					yo += 4;
				}
				RenderSystem.setShaderColor(1, 1, 1, 1);
				if (p == 0) {
					RenderSystem.enableBlend();
					RenderSystem.defaultBlendFunc();
					// Uses additive blending for the highlight behind the list, which runs from 10
					// units in down to the end of the last option.
					GL30C.glBlendFunc(GL30C.GL_SRC_ALPHA, GL30C.GL_ONE);
					fill(bgx1+10, bgy1+10, bgx2-10, bgy1+yo, 0x2200AAFF);
					// Telling RenderSystem about the additive mode set through raw GL lets
					// defaultBlendFunc on the next line actually restore the default. Without it,
					// RenderSystem would skip a state it believes is already set.
					RenderSystem.blendFunc(GL30C.GL_SRC_ALPHA, GL30C.GL_ONE);
					RenderSystem.defaultBlendFunc();
				}
				if (p == -1) {
					// Scroll is capped so the end of the list sits 95 units below the top; a list
					// ending at yo 200 allows at most 105. The cap is applied before passes 0 and
					// 1 so both use it. lastScroll is set too, so interpolation cannot overshoot.
					if (scroll > yo-95) {
						scroll = lastScroll = this.scroll = yo-95;
					}
				}
			}
			popMatrix();
			RenderSystem.disableBlend();
			if (animTime < 20) {
				// The snapshot texture is allocated once per transition, sized to the panel in
				// window pixels.
				if (scratchTex == 0) {
					scratchTex = GL30C.glGenTextures();
					GL30C.glBindTexture(GL30C.GL_TEXTURE_2D, scratchTex);
					GL30C.glTexImage2D(GL30C.GL_TEXTURE_2D, 0, GL30C.GL_RGB, Math.round(162*windowScale), Math.round(108*windowScale), 0, GL30C.GL_RGB, GL30C.GL_UNSIGNED_BYTE, (ByteBuffer)null);
					GL30C.glTexParameteri(GL30C.GL_TEXTURE_2D, GL30C.GL_TEXTURE_MAG_FILTER, GL30C.GL_NEAREST);
					GL30C.glTexParameteri(GL30C.GL_TEXTURE_2D, GL30C.GL_TEXTURE_MIN_FILTER, GL30C.GL_LINEAR);
				}
				// Reads the snapshot that was placed in the window's back buffer before the panel
				// was drawn, copying it into the texture. The draw target then goes back to the
				// render target.
				GL30C.glBindFramebuffer(GL30C.GL_READ_FRAMEBUFFER, 0);
				GL30C.glBindFramebuffer(GL30C.GL_DRAW_FRAMEBUFFER, fbo);
				GL30C.glReadBuffer(GL30C.GL_BACK);
				GL30C.glBindTexture(GL30C.GL_TEXTURE_2D, scratchTex);
				GL30C.glCopyTexSubImage2D(GL30C.GL_TEXTURE_2D, 0,
						0, 0, 0, windowHeight-heightInWindow,
						widthInWindow, heightInWindow);
				GL30C.glBindFramebuffer(GL30C.GL_FRAMEBUFFER, fbo);
				RenderSystem.setShaderTexture(0, scratchTex);
				// Seeding once per transition and resetting the generator every frame replays the
				// same random sequence. For that to hold, the number and order of scratchRandom
				// calls must be the same on every frame.
				if (seed == 0) seed = ThreadLocalRandom.current().nextLong();
				scratchRandom.setSeed(seed);
				pushMatrix();
				translate(x+82+81, y+17+54, 0);
				RenderSystem.enableBlend();
				RenderSystem.defaultBlendFunc();
				// rawt runs forward while opening and backward while closing, so closing plays the
				// tile animation in reverse.
				float rawt = animTime+(open ? tickDelta : -tickDelta);
				// The whole grid eases from full size to 95% over the first 4 ticks: rawt 0 gives
				// sb 1, rawt 2 gives it 0.25 and sb 0.9625, and rawt 4 or more gives sb 0.95.
				float it = 1 - Mth.clamp(rawt/20, 0, 0.2f)/0.2f;
				it = it*it;
				float sb = Mth.lerp(it, 0.95f, 1f);
				scale(sb, sb, 1);
				RenderSystem.clear(GL30C.GL_DEPTH_BUFFER_BIT, false);
				RenderSystem.enableDepthTest();
				// Picks one of 12 orders in which the tiles break: from a corner (0, 2, 4, 6),
				// from an edge (1, 3, 5, 7), centre outward (8), edges inward (9), random (10) or
				// all at once (11).
				int direction = scratchRandom.nextInt(12);
				for (int x = 0; x < 9; x++) {
					for (int y = 0; y < 6; y++) {
						float f;
						float rx = 8-x;
						float ry = 5-y;
						float cx = Math.abs(4-x);
						float cy = Math.abs(2.5f-y);
						float rcx = 4-cx;
						float rcy = 2.5f-cy;
						switch (direction) {
							case 0: f = x+y; break;
							case 1: f = y; break;
							case 2: f = rx+y; break;
							case 3: f = rx; break;
							case 4: f = rx+ry; break;
							case 5: f = ry; break;
							case 6: f = x+ry; break;
							case 7: f = x; break;
							case 8: f = cx+cy; break;
							case 9: f = rcx+rcy; break;
							case 10: f = scratchRandom.nextInt(13); break;
							case 11: f = 0f; break;
							default: f = 0f; break;
						}
						// Each unit of f delays a tile by half a tick; with direction 0, the
						// bottom-right tile (f 13) starts 6.5 ticks after the top-left one.
						float delay = f/2f;
						// Each tile lasts 1 tick plus the mean of two random floats times the time
						// left after its delay, which puts its duration between 1 and 21−delay
						// ticks.
						float timebase = 1+(scratchRandom.nextFloat()+scratchRandom.nextFloat())*(20f-delay)/2f;
						float t = (rawt-delay)/timebase;
						if (t > 1) t = 1;
						if (t < 0) t = 0;
						// As t goes from 0 to 1, the tile darkens and its z drops from 18 to 0. It
						// also shrinks by 1−t³, turns up to 90° about a random axis and drifts by
						// up to 5 units scaled by t². At t 0 it is an untouched copy of its piece.
						float xt = t*t;
						float xxt = t*t*t;
						float s = 1-xxt;
						float c = 1-t;
						float alpha = (0.75f+(s*0.25f));
						// While closing, each tile plays a step sound on the first frame after the
						// tick at which animTime equals its delay plus one, truncated.
						if (!open && animTime == (int)(delay+1) && animFrame == 0) {
							if (ClientOption.UI_SOUNDS.enabled()) {
								Q.Client.play(SoundEvents.STONE_STEP, 1.5f+ThreadLocalRandom.current().nextFloat(0.2f), 0.1f);
							}
						}
						RenderSystem.setShaderColor(c, c, c, alpha);
						pushMatrix();
						translate(xt*((scratchRandom.nextFloat()-scratchRandom.nextFloat())*5), xt*((scratchRandom.nextFloat()-scratchRandom.nextFloat())*5), 0);
						translate(-81+(x*18), -54+(y*18), c*18);
						translate(9, 9, 0);
						rotate(t*90, scratchRandom.nextFloat()-scratchRandom.nextFloat(), scratchRandom.nextFloat()-scratchRandom.nextFloat(), 0);
						rotateZ(xxt*((scratchRandom.nextFloat()-scratchRandom.nextFloat())*270));
						scale(s,s,1);
						// Each tile samples its own 18×18 piece; giving the texture size as
						// 162×108 makes the UVs cover the whole snapshot, whatever its pixel size.
						drawTexture(-9, -9, x*18, y*18, 18, 18, 162, 108);
						popMatrix();
					}
				}
				RenderSystem.disableDepthTest();
				RenderSystem.disableBlend();
				popMatrix();
			} else {
				// Once the panel is fully open, the seed is cleared and the snapshot freed, so the
				// next transition starts fresh.
				seed = 0;
				if (scratchTex != 0) {
					GL30C.glDeleteTextures(scratchTex);
					scratchTex = 0;
				}
			}
			GL30C.glDisable(GL30C.GL_SCISSOR_TEST);
			RenderSystem.enableBlend();
			RenderSystem.defaultBlendFunc();
			RenderSystem.setShaderTexture(0, bg());
			RenderSystem.setShaderColor(1, 1, 1, 1);
			float dt = scr.darkTime(tickDelta);
			// darkTime runs from 0 to 10. In between, the frame crossfades: the dark frame is
			// drawn first, then the light one over it at alpha 1−dt/10, so dt 5 gives 50%. At
			// either end only bg() is drawn.
			if (dt != 10 && dt != 0) {
				RenderSystem.setShaderTexture(0, SidekickScreen.DARK_BG);
				RenderSystem.setShaderColor(1, 1, 1, 1);
				drawTexture(x+82, y+17, 0, 372, 162, 108, 512, 512);
				RenderSystem.setShaderTexture(0, SidekickScreen.LIGHT_BG);
				RenderSystem.setShaderColor(1, 1, 1, 1-dt/10f);
				drawTexture(x+82, y+17, 0, 372, 162, 108, 512, 512);
				RenderSystem.setShaderColor(1, 1, 1, 1);
			} else {
				RenderSystem.setShaderTexture(0, bg());
				RenderSystem.setShaderColor(1, 1, 1, 1);
				drawTexture(x+82, y+17, 0, 372, 162, 108, 512, 512);
			}
			RenderSystem.disableBlend();
			animFrame++;
		} else {
			seed = 0;
			if (scratchTex != 0) {
				GL30C.glDeleteTextures(scratchTex);
				scratchTex = 0;
			}
		}
	}

	@Override
	void tick() {
		// Reset on each tick so draw() can tell which frame is the first after a tick.
		animFrame = 0;
		if (open) {
			// While entry is delayed, the tick stops here, so animTime, scroll and the portal
			// animation stay unchanged.
			if (scr.tabs.shouldDelayConfigEntry()) return;
			if (animTime == 0) {
				if (ClientOption.UI_SOUNDS.enabled()) {
					Q.Client.play(SoundEvents.END_PORTAL_SPAWN, 1.5f, 0.25f);
				}
			}
			// With animations disabled, the transition jumps straight to its end.
			if (ClientOption.DISABLE_ANIMATIONS.enabled()) animTime = 20;
			if (animTime < 20) animTime++;
			lastScroll = scroll;
		} else {
			// The closing sound plays once, on the first tick after the panel was fully open.
			if (animTime == 20) {
				if (ClientOption.UI_SOUNDS.enabled()) {
					Q.Client.play(SoundEvents.END_PORTAL_FRAME_FILL, 0.5f, 0.25f);
				}
			}
			if (ClientOption.DISABLE_ANIMATIONS.enabled()) animTime = 0;
			if (animTime > 0) {
				animTime--;
			} else {
				// Scroll resets only once the panel is fully closed, so the list stays in place
				// while the panel animates shut.
				scroll = lastScroll = 0;
			}
		}
		portal.update(1);
	}
	
	/**
	 * Flips open and returns the new state; tick() then moves animTime toward it.
	 */
	boolean toggle() {
		return open = !open;
	}
	
	boolean shouldHideSlots() {
		return animTime > 19;
	}
	
	boolean open() {
		return open;
	}

	boolean shouldHideTabs() {
		return animTime > 5;
	}

	/**
	 * Returns animTime interpolated for other parts of the screen. It gives the whole value when
	 * the transition is at rest or entry is delayed, so the result stays within 0 to 20.
	 */
	float animTime(float delta) {
		if (!open && animTime == 0) return 0;
		if (open && animTime == 20) return 20;
		if (scr.tabs.shouldDelayConfigEntry()) return animTime;
		return animTime+(open ? delta : -delta);
	}
	
}
