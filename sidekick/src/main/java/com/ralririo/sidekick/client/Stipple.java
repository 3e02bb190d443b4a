/*
 * Turns drawing partly transparent by masking pixels with a dither pattern between Stipple.begin
 * and Stipple.end, which callers must pair around their draw calls. On first use prepare picks one
 * implementation and keeps it. Where legacy GL polygon stipple is available, Native loads every
 * pattern texture into a 32x32 bit mask and enables it. Otherwise DepthHack copies the main
 * target's depth into the default framebuffer, writes the pattern into depth, and end copies the
 * saved depth back.
 */
package com.ralririo.sidekick.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexSorting;
import com.ralririo.sidekick.Q;
import com.ralririo.sidekick.Sidekick;
import com.ralririo.sidekick.SidekickLog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.BitSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL30;

public class Stipple {

	/**
	 * Holds 21 texture ids named 0.png, 5.png, and so on up to 100.png, so index i names the file
	 * i*5.
	 */
	private static final ResourceLocation[] STIPPLE_IDS = new ResourceLocation[21];

	static {
		for (int i = 0; i < STIPPLE_IDS.length; i++) {
			STIPPLE_IDS[i] = Sidekick.id("textures/stipple/"+(i*5)+".png");
		}
	}

	private static Impl impl;

	/**
	 * Needs a current GL context, since it queries GL capabilities on first call.
	 */
	private static void prepare() {
		if (impl == null) {
			if (GL.getCapabilities().glPolygonStipple != 0) {
				SidekickLog.info("Using native legacy GL polygon stipple.");
				impl = new Native();
			} else {
				SidekickLog.info("Using depth hack stipple.");
				impl = new DepthHack();
			}
		}
	}

	public static void begin(int stippleness) {
		prepare();
		impl.begin(stippleness);
	}

	public static boolean end() {
		prepare();
		return impl.end();
	}

	private interface Impl {
		void begin(int stippleness);
		boolean end();
	}

	private static final class Native implements Impl {
		/**
		 * Each pattern is 16 longs, 1024 bits, one per pixel of a 32x32 texture.
		 */
		private static final long[][] PATTERNS = new long[21][16];
		private static final ByteBuffer buf;

		static {
			// turn each 32x32 texture into a 1024-bit polygon stipple mask
			BitSet scratch = new BitSet(1024);
			for (int i = 0; i < PATTERNS.length; i++) {
				try (InputStream in = Minecraft.getInstance()
						.getResourceManager()
						.getResource(STIPPLE_IDS[i]).get().open();
						NativeImage img = NativeImage.read(in)) {
					scratch.clear();
					for (int j = 0; j < 1024; j++) {
						// Bit j is pixel x=j&31, y=j>>5; for example j=70 is x=6, y=2.
						if (img.getLuminanceOrAlpha(j&31, j>>5) != 0) {
							scratch.set(j);
						}
					}
					long[] arr = scratch.toLongArray();
					// A pattern with no set pixels leaves its row all zero.
					if (arr.length == 0) continue;
					System.arraycopy(arr, 0, PATTERNS[i], 0, arr.length);
				} catch (IOException e) {
					SidekickLog.warn("Failed to load stipple pattern "+STIPPLE_IDS[i], e);
				}
			}
			// 128 bytes hold exactly one 1024-bit mask for glPolygonStipple.
			buf = BufferUtils.createByteBuffer(128);
		}

		@Override
		public void begin(int stippleness) {
			// Clamps to 0..20 and reverses the index: stippleness 0 uses 100.png and 20 uses
			// 0.png.
			int i = 20-Math.min(20, Math.max(0, stippleness));
			buf.asLongBuffer().put(PATTERNS[i]);
			GL30.glPolygonStipple(buf);
			GL30.glEnable(GL30.GL_POLYGON_STIPPLE);
		}

		@Override
		public boolean end() {
			GL30.glDisable(GL30.GL_POLYGON_STIPPLE);
			// Returns false, while DepthHack.end returns true.
			return false;
		}
	}

	private static final class DepthHack implements Impl {
		@Override
		public void begin(int stippleness) {
			// Clamps to 0..20 without reversing, so stippleness 5 uses 25.png.
			int i = Math.min(20, Math.max(0, stippleness));
			Minecraft mc = Minecraft.getInstance();
			RenderTarget fb = mc.getMainRenderTarget();
			Window w = mc.getWindow();
			// stash the main target's depth in the default framebuffer, then write the pattern into the depth buffer
			GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, 0);
			GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, fb.frameBufferId);
			GL30.glBlitFramebuffer(0, 0, fb.width, fb.height,
					0, 0, w.getScreenWidth(), w.getScreenHeight(),
					GL30.GL_DEPTH_BUFFER_BIT, GL30.GL_NEAREST);
			// Rebinds the main target so the pattern's depth is written into it.
			GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, fb.frameBufferId);
			RenderSystem.backupProjectionMatrix();
			Matrix4f mat = new Matrix4f();
			mat.ortho(0, w.getScreenWidth(), w.getScreenHeight(), 0, 10, 100);
			RenderSystem.setProjectionMatrix(mat, VertexSorting.ORTHOGRAPHIC_Z);
			Q.Client.push(RenderSystem.getModelViewStack());
			Q.Client.loadIdentity(RenderSystem.getModelViewStack());
			RenderSystem.applyModelViewMatrix();
			RenderSystem.setShaderColor(0, 0, 0, 1);
			// Turning off colour writes and using GL_ALWAYS lets the blit replace depth with the
			// pattern wherever it covers while leaving colour untouched; the mask and depth
			// function are restored right after.
			RenderSystem.colorMask(false, false, false, false);
			RenderSystem.enableDepthTest();
			RenderSystem.depthFunc(GL30.GL_ALWAYS);
			RenderSystem.depthMask(true);
			GuiGraphics gfx = new GuiGraphics(mc, null);
			gfx.blit(STIPPLE_IDS[i], 0, 0, -11, 0.0F, 0.0F, w.getScreenWidth(), w.getScreenHeight(), 32, 32);
			RenderSystem.colorMask(true, true, true, true);
			RenderSystem.depthFunc(GL30.GL_LEQUAL);
			RenderSystem.setShaderColor(1, 1, 1, 1);
			Q.Client.pop(RenderSystem.getModelViewStack());
			RenderSystem.applyModelViewMatrix();
			RenderSystem.restoreProjectionMatrix();
		}

		@Override
		public boolean end() {
			Minecraft mc = Minecraft.getInstance();
			RenderTarget fb = mc.getMainRenderTarget();
			Window w = mc.getWindow();
			// restore the stashed depth into the main target
			GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, fb.frameBufferId);
			GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, 0);
			GL30.glBlitFramebuffer(0, 0, w.getScreenWidth(), w.getScreenHeight(),
					0, 0, fb.width, fb.height,
					GL30.GL_DEPTH_BUFFER_BIT, GL30.GL_NEAREST);
			GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, fb.frameBufferId);
			return true;
		}
	}			

}
