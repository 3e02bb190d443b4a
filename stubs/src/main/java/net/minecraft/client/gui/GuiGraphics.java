// Stand-in for Minecraft's GuiGraphics (host API, not the product).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
	private final Minecraft minecraft;
	private final PoseStack pose = new PoseStack();

	public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) { this.minecraft = minecraft; }

	public PoseStack pose() { return pose; }
	/**
	 * Every drawing call here draws nothing; drawString only works out the end x from the stub
	 * font's widths.
	 */
	public void fill(int x1, int y1, int x2, int y2, int color) {}
	public void blit(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int tw, int th) {}
	public void blit(ResourceLocation tex, int x, int y, int z, float u, float v, int w, int h, int tw, int th) {}
	public void blit(int x, int y, int z, int w, int h, TextureAtlasSprite sprite) {}
	public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return x + font.width(text) + (shadow ? 1 : 0); }
	public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { return x + font.width(text) + (shadow ? 1 : 0); }
	public void renderItem(ItemStack stack, int x, int y) {}
	public void renderItemDecorations(Font font, ItemStack stack, int x, int y, String text) {}
	public void renderTooltip(Font font, ItemStack stack, int x, int y) {}
	public void renderTooltip(Font font, Component text, int x, int y) {}
	public void renderTooltip(Font font, List<? extends FormattedCharSequence> lines, int x, int y) {}
	public void renderTooltip(Font font, List<FormattedCharSequence> lines, ClientTooltipPositioner positioner, int x, int y) {}
	public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {}
}
