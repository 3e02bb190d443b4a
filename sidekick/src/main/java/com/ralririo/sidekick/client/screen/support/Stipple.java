/*
 * Draws with a stipple mask at one of 21 density levels, choosing at first use between two
 * implementations and sending begin and end to it. When the GL context exposes glPolygonStipple,
 * Native uploads a 32x32 bit pattern built from a texture; otherwise DepthHack writes the texture
 * into the depth buffer so that later depth-tested drawing is masked. Callers pair begin with end,
 * and end returns true only on the depth path.
 */
package com.ralririo.sidekick.client.screen.support;

import com.mojang.blaze3d.systems.RenderSystem;
import com.ralririo.sidekick.Sidekick;
import com.ralririo.sidekick.SidekickLog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.BitSet;

import net.minecraft.class_1011;
import net.minecraft.class_1041;
import net.minecraft.class_1159;
import net.minecraft.class_276;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

import org.checkerframework.common.value.qual.IntRange;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL30;

public class Stipple {

	/**
	 * Index i maps to textures/stipple/(i*5).png, so index 0 is 0.png and index 20 is 100.png.
	 */
	private static final class_2960[] STIPPLE_IDS = new class_2960[21];
	/**
	 * Chosen once by prepare and never replaced afterwards.
	 */
	private static Impl impl;

	static {
		for (int i = 0; i < STIPPLE_IDS.length; i++) {
			STIPPLE_IDS[i] = Sidekick.id("textures/stipple/"+(i*5)+".png");
		}
	}

	private static void prepare() {
		if (impl == null) {
			// A zero function address means this context does not provide the legacy stipple entry
			// point.
			if (GL.getCapabilities().glPolygonStipple != 0L) {
				SidekickLog.info("Using native legacy GL polygon stipple.");
				impl = new Native();
			} else {
				SidekickLog.info("Using depth hack stipple.");
				impl = new DepthHack();
			}
		}
	}

	public static void begin(@IntRange(from=0, to=20) int stippleness) {
		prepare();
		impl.begin(stippleness);
	}

	/**
	 * Calls prepare too, so calling end before begin still picks an implementation.
	 */
	public static boolean end() {
		prepare();
		return impl.end();
	}

	private static interface Impl {
		void begin(@IntRange(from=0, to=20) int stippleness);
		boolean end();
	}

	private static final class Native implements Impl {
		/**
		 * 16 longs give 1024 bits, one per cell of a 32x32 mask.
		 */
		private static final long[][] PATTERNS = new long[21][16];
		/**
		 * 128 bytes is exactly the size of the 32x32 bit mask that glPolygonStipple reads.
		 */
		private static final ByteBuffer buf = BufferUtils.createByteBuffer(128);

		static {
			BitSet scratch = new BitSet(1024);
			for (int i = 0; i < PATTERNS.length; i++) {
				try (InputStream in = class_310.method_1551().method_1478().method_14486(STIPPLE_IDS[i]).method_14482()) {
					scratch.clear();
					class_1011 img = class_1011.method_4309(in);
					for (int j = 0; j < 1024; j++) {
						// Bit j is column j&31, row j>>5; for example, j=37 is column 5, row 1.
						if ((img.method_4311(j&31, j>>5)) != 0) {
							scratch.set(j);
						}
					}
					long[] arr = scratch.toLongArray();
					// toLongArray drops trailing zero words, so a blank image leaves the row all
					// zero, and a shorter array fills only its leading words.
					if (arr.length == 0) {
						img.close();
						continue;
					}
					System.arraycopy(arr, 0, PATTERNS[i], 0, arr.length);
					img.close();
				} catch (IOException e) {
					SidekickLog.warn("Failed to load stipple pattern "+STIPPLE_IDS[i], e);
				}
			}
		}

		@Override
		public void begin(int stippleness) {
			// The index is reversed: stippleness 20 uses PATTERNS[0], and 0 uses PATTERNS[20]; 25
			// clamps to 20.
			int i = 20-Math.min(20, Math.max(0, stippleness));
			// The view starts at offset 0 and does not move buf's position, so every call uploads
			// all 128 bytes.
			buf.asLongBuffer().put(PATTERNS[i]);
			GL30.glPolygonStipple(buf);
			GL30.glEnable(GL30.GL_POLYGON_STIPPLE);
		}

		@Override
		public boolean end() {
			GL30.glDisable(GL30.GL_POLYGON_STIPPLE);
			return false;
		}
	}

	// Saves the framebuffer's depth into the default framebuffer, then masks depth with the
	// stipple texture; end() copies the saved depth back.
	private static final class DepthHack implements Impl {
		@Override
		public void begin(@IntRange(from=0, to=20) int stippleness) {
			// This index is not reversed, unlike Native: 5 selects 25.png.
			int i = Math.min(20, Math.max(0, stippleness));
			class_276 fb = class_310.method_1551().method_1522();
			class_1041 w = class_310.method_1551().method_22683();
			GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, 0);
			GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, fb.field_1476);
			// Sizes can differ, so GL_NEAREST scales the depth copy without filtering.
			GL30.glBlitFramebuffer(
					0, 0, fb.field_1482, fb.field_1481,
					0, 0, w.method_4480(), w.method_4507(),
					GL30.GL_DEPTH_BUFFER_BIT, GL30.GL_NEAREST);
			GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, fb.field_1476);
			RenderSystem.backupProjectionMatrix();
			RenderSystem.setProjectionMatrix(class_1159.method_34239(0, w.method_4480(), 0, w.method_4507(), 10, 100));
			RenderSystem.getModelViewStack().method_22903();
			RenderSystem.getModelViewStack().method_34426();
			RenderSystem.applyModelViewMatrix();
			// With colour writes off and a depth test that always passes, the quad changes only
			// depth.
			RenderSystem.setShaderColor(0, 0, 0, 1);
			RenderSystem.colorMask(false, false, false, false);
			RenderSystem.enableDepthTest();
			RenderSystem.depthFunc(GL30.GL_ALWAYS);
			RenderSystem.depthMask(true);
			RenderSystem.setShaderTexture(0, STIPPLE_IDS[i]);
			class_332.method_25291(new class_4587(), 0, 0, -11, 0, 0, w.method_4480(), w.method_4507(), 32, 32);
			RenderSystem.colorMask(true, true, true, true);
			// Depth test is reset to LEQUAL, not to whatever it was before begin.
			RenderSystem.depthFunc(GL30.GL_LEQUAL);
			RenderSystem.setShaderColor(1, 1, 1, 1);
			RenderSystem.getModelViewStack().method_22909();
			RenderSystem.applyModelViewMatrix();
			RenderSystem.restoreProjectionMatrix();
		}

		@Override
		public boolean end() {
			class_276 fb = class_310.method_1551().method_1522();
			class_1041 w = class_310.method_1551().method_22683();
			GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, fb.field_1476);
			GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, 0);
			// Copies the depth saved in begin back over the stipple depth.
			GL30.glBlitFramebuffer(
					0, 0, w.method_4480(), w.method_4507(),
					0, 0, fb.field_1482, fb.field_1481,
					GL30.GL_DEPTH_BUFFER_BIT, GL30.GL_NEAREST);
			GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, fb.field_1476);
			return true;
		}
	}

}
