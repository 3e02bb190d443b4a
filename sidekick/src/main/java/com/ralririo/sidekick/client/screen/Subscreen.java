/*
 * Base class for the panels drawn inside a SidekickScreen. Each instance adds itself to the
 * screen's subscreens list when it is constructed. setUp must receive the frame's GuiGraphics
 * before any drawing or transform helper is used, because those helpers go through ctx and its
 * pose stack; tearDown nulls both again. drawTexture bypasses GuiGraphics and builds a textured
 * quad with the tesselator, using the current pose matrix.
 */
package com.ralririo.sidekick.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;
import com.ralririo.sidekick.Q;
import com.ralririo.sidekick.client.IHasAClient;
import com.ralririo.sidekick.client.screen.support.SidekickScreenHandler;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

import org.joml.AxisAngle4f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

class Subscreen implements IHasAClient {

	final SidekickScreen scr;
	final SidekickScreenHandler handler;
	final Font textRenderer;
	/**
	 * Layout values stay zero until init is called; this class only stores them.
	 */
	int x, y, width, height, backgroundWidth, backgroundHeight;
	/**
	 * Cached from ctx.pose() in setUp. It is null outside setUp/tearDown, so rotate, translate,
	 * scale, push/pop and drawTexture must only run in between.
	 */
	private PoseStack matrices;
	GuiGraphics ctx;

	Subscreen(SidekickScreen scr) {
		this.scr = scr;
		this.handler = scr.getMenu();
		textRenderer = mc.font;
		// Registration happens here, so constructing any subclass is enough to attach it to the
		// screen.
		scr.subscreens.add(this);
	}

	void init(int x, int y, int width, int height, int backgroundWidth, int backgroundHeight) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.backgroundWidth = backgroundWidth;
		this.backgroundHeight = backgroundHeight;
	}

	void tick() {}

	void drawBeforeBackground(double mouseX, double mouseY, float delta) {}
	void drawAfterForeground(double mouseX, double mouseY, float delta) {}

	static boolean hasShiftDown() { return Screen.hasShiftDown(); }
	static boolean hasControlDown() { return Screen.hasControlDown(); }
	static boolean hasAltDown() { return Screen.hasAltDown(); }

	static ResourceLocation bg() { return SidekickScreen.bg(); }

	void setUp(GuiGraphics ctx) {
		this.ctx = ctx;
		matrices = ctx.pose();
	}

	/**
	 * Dropping the references after each frame keeps a stale GuiGraphics from being drawn into
	 * later.
	 */
	void tearDown() {
		ctx = null;
		matrices = null;
	}

	void rotateX(float ang) { matrices.mulPose(Axis.XP.rotationDegrees(ang)); }
	void rotateY(float ang) { matrices.mulPose(Axis.YP.rotationDegrees(ang)); }
	void rotateZ(float ang) { matrices.mulPose(Axis.ZP.rotationDegrees(ang)); }
	void rotate(float ang, float x, float y, float z) {
		// Degrees to radians, matching rotateX/Y/Z, which also take degrees.
		matrices.mulPose(new Quaternionf(new AxisAngle4f(ang*Mth.DEG_TO_RAD, x, y, z)));
	}

	void translate(double x, double y, double z) { matrices.translate(x, y, z); }
	void scale(float x, float y, float z) { matrices.scale(x, y, z); }

	void pushMatrix() { matrices.pushPose(); }
	void popMatrix() { matrices.popPose(); }

	void drawText(Component text, int x, int y, int color) {
		ctx.drawString(textRenderer, text, x, y, color, false);
	}

	void drawText(FormattedCharSequence text, int x, int y, int color) {
		ctx.drawString(textRenderer, text, x, y, color, false);
	}

	void renderTooltip(List<Component> lines, int x, int y) {
		ctx.renderComponentTooltip(textRenderer, lines, x, y);
	}

	void renderLeftTooltip(List<Component> lines, int x, int y) {
		scr.renderLeftTooltip(ctx, lines, x, y);
	}

	void renderTooltip(Component line, int x, int y) {
		ctx.renderTooltip(textRenderer, line, x, y);
	}

	void renderTooltip(ItemStack stack, int x, int y) {
		ctx.renderTooltip(textRenderer, stack, x, y);
	}

	void fill(int x1, int y1, int x2, int y2, int color) {
		ctx.fill(x1, y1, x2, y2, color);
	}

	/**
	 * Note the argument order (x, y, u, v, width, height), which differs from the other overloads.
	 * The region size equals the drawn size, so there is no scaling, and a 256×256 texture is
	 * assumed.
	 */
	public void drawTexture(int x, int y, int u, int v, int width, int height) {
		drawTexture(x, y, width, height, u, v, width, height, 256, 256);
	}

	/**
	 * UVs are normalised by the texture size. For example, u = 258, region 7 and texture width 512
	 * give u1 ≈ 0.504 and u2 ≈ 0.518. The quad is emitted top-left, bottom-left, bottom-right,
	 * top-right at z = 0.
	 */
	void drawTexture(int x1, int y1, int width, int height, float u, float v, int regionWidth, int regionHeight,
					 int textureWidth, int textureHeight) {
		int x2 = x1 + width;
		int y2 = y1 + height;
		float u1 = u / textureWidth;
		float u2 = (u + regionWidth) / textureWidth;
		float v1 = v / textureHeight;
		float v2 = (v + regionHeight) / textureHeight;
		// Only the shader is chosen here. The texture itself must already be set in slot 0 by the
		// caller, as StorageStatusSubscreen does with setShaderTexture before calling this.
		RenderSystem.setShader(GameRenderer::getPositionTexShader);
		// Taking the top pose means any earlier translate, rotate or scale calls apply to the
		// quad.
		Matrix4f matrix4f = matrices.last().pose();
		Tesselator tess = Tesselator.getInstance();
		BufferBuilder bb = Q.Client.begin(tess, VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX);
		Q.Client.defineVertex(bb.addVertex(matrix4f, x1, y1, 0.0F).setUv(u1, v1));
		Q.Client.defineVertex(bb.addVertex(matrix4f, x1, y2, 0.0F).setUv(u1, v2));
		Q.Client.defineVertex(bb.addVertex(matrix4f, x2, y2, 0.0F).setUv(u2, v2));
		Q.Client.defineVertex(bb.addVertex(matrix4f, x2, y1, 0.0F).setUv(u2, v1));
		Q.Client.draw(tess, bb);
	}

	/**
	 * The (x, y, u, v, size, texture size) form maps onto the full version with region equal to
	 * size, so the image is drawn unscaled.
	 */
	void drawTexture(int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		drawTexture(x, y, width, height, u, v, width, height, textureWidth, textureHeight);
	}

}
