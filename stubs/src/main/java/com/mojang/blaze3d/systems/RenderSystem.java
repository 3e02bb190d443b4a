// Stand-in for the game's render state facade (host API, not the product).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.vertex.VertexSorting;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;
import org.joml.Matrix4fStack;

public class RenderSystem {
	private static final Matrix4fStack modelViewStack = new Matrix4fStack(16);
	private static Matrix4f projectionMatrix = new Matrix4f(), savedProjectionMatrix = new Matrix4f();

	public static void colorMask(boolean r, boolean g, boolean b, boolean a) { GlStateManager._colorMask(r, g, b, a); }
	public static void enableBlend() { GlStateManager._enableBlend(); }
	public static void disableBlend() { GlStateManager._disableBlend(); }
	public static void defaultBlendFunc() { blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO); }
	public static void blendFunc(int src, int dst) { GlStateManager._blendFunc(src, dst); }
	public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) { GlStateManager._blendFunc(src.value, dst.value); }
	public static void blendFuncSeparate(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst, GlStateManager.SourceFactor srcA, GlStateManager.DestFactor dstA) {
		GlStateManager._blendFuncSeparate(src.value, dst.value, srcA.value, dstA.value);
	}
	public static void enableDepthTest() { GlStateManager._enableDepthTest(); }
	public static void disableDepthTest() { GlStateManager._disableDepthTest(); }
	public static void depthFunc(int func) { GlStateManager._depthFunc(func); }
	public static void depthMask(boolean mask) { GlStateManager._depthMask(mask); }
	public static void clear(int mask, boolean checkError) { GlStateManager._clear(mask, checkError); }
	/**
	 * Shader, texture and colour calls do nothing in this stub, unlike the game's RenderSystem,
	 * which keeps them as state for later draws.
	 */
	public static void setShader(Supplier<ShaderInstance> shader) {}
	public static void setShaderTexture(int unit, ResourceLocation texture) {}
	public static void setShaderTexture(int unit, int texture) {}
	public static void setShaderColor(float r, float g, float b, float a) {}
	public static Matrix4fStack getModelViewStack() { return modelViewStack; }
	/**
	 * Does nothing here, whereas the game uploads the model-view matrix to the shaders.
	 */
	public static void applyModelViewMatrix() {}
	public static void setProjectionMatrix(Matrix4f matrix, VertexSorting sorting) { projectionMatrix = new Matrix4f(matrix); }
	public static void backupProjectionMatrix() { savedProjectionMatrix = projectionMatrix; }
	public static void restoreProjectionMatrix() { projectionMatrix = savedProjectionMatrix; }
}
