/*
 * Defines a 12×12 button whose vanilla press handler does nothing. Its own mouseClicked runs
 * separate left- and right-click actions. The icon and tooltip come from suppliers, so they can
 * change between frames. Both the background and the icon are blitted from the 512×512
 * SidekickScreen.bg() sheet. Setters return this so calls can be chained.
 */
package com.ralririo.sidekick.client.screen.support;

import com.mojang.blaze3d.systems.RenderSystem;
import com.ralririo.sidekick.Q;
import com.ralririo.sidekick.client.IHasAClient;
import com.ralririo.sidekick.client.screen.SidekickScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class TinyButtonWidget extends Button implements IHasAClient {

	public static record UV(int u, int v) {}

	/**
	 * The default supplier yields null, so renderWidget draws no icon.
	 */
	private Supplier<UV> icon = () -> null;
	private OnPress onLeftPress = null;
	private OnPress onRightPress = null;

	private Supplier<List<Component>> tooltip = null;

	public TinyButtonWidget(int x, int y, String desc) {
		// The label comes from the key "button.sidekick." plus desc. Clicks are dispatched in
		// mouseClicked, so the press lambda is empty.
		super(x, y, 12, 12, Q.Text.translatable("button.sidekick."+desc), b -> {}, Supplier::get);
	}

	public void drawTooltip(GuiGraphics ctx, int mX, int mY) {
		List<Component> text = tooltip.get();
		// A supplier returning null shows no tooltip.
		if (text != null) {
			List<FormattedCharSequence> lines = new ArrayList<>();
			for (Component l : text) {
				// Each component wraps at 192 units, and the results are joined into one line
				// list.
				lines.addAll(mc.font.split(l, 192));
			}
			ctx.renderTooltip(Minecraft.getInstance().font, lines, mX, mY);
		}
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		if (!this.active || !this.visible) return false;
		if (button == 0 || button == 1) {
			if (clicked(mouseX, mouseY)) {
				this.playDownSound(Minecraft.getInstance().getSoundManager());
				// Button 0 is a left click and button 1 a right click. A null action still plays
				// the sound and consumes the click.
				OnPress action = button == 0 ? onLeftPress : onRightPress;
				if (action != null) action.onPress(this);
				return true;
			}
		}
		return false;
	}

	public UV icon() {
		return icon.get();
	}

	public TinyButtonWidget icon(UV icon) {
		this.icon = () -> icon;
		return this;
	}

	public TinyButtonWidget icon(Supplier<UV> icon) {
		this.icon = icon;
		return this;
	}

	/**
	 * Assigns the same action to both mouse buttons.
	 */
	public TinyButtonWidget onPress(OnPress action) {
		onLeftPress(action);
		onRightPress(action);
		return this;
	}

	public TinyButtonWidget onPress(Runnable action) {
		return onPress((OnPress)(b -> action.run()));
	}

	public TinyButtonWidget onLeftPress(OnPress action) {
		this.onLeftPress = action;
		return this;
	}

	public TinyButtonWidget onLeftPress(Runnable action) {
		return onLeftPress((OnPress)(b -> action.run()));
	}

	public TinyButtonWidget onRightPress(OnPress action) {
		this.onRightPress = action;
		return this;
	}

	public TinyButtonWidget onRightPress(Runnable action) {
		return onRightPress((OnPress)(b -> action.run()));
	}

	public TinyButtonWidget tooltip(Supplier<List<Component>> tooltip) {
		this.tooltip = tooltip;
		return this;
	}

	@Override
	protected void renderWidget(GuiGraphics ctx, int mouseX, int mouseY, float delta) {
		RenderSystem.setShader(GameRenderer::getPositionTexShader);
		RenderSystem.setShaderColor(1, 1, 1, alpha);
		// State index 0 (inactive), 1 (normal) or 2 (hovered) picks background u 251, 263 or 275
		// at v 25.
		int u = 251+(this.getStateIndex()*12);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.enableDepthTest();
		ctx.blit(SidekickScreen.bg(), this.getX(), this.getY(), u, 25, 12, 12, 512, 512);
		// An inactive button's icon is darkened to 0.625 brightness.
		float brightness = this.active ? 1.0f : 0.625f;
		RenderSystem.setShaderColor(brightness, brightness, brightness, alpha);
		UV icon = this.icon.get();
		// The 8×8 icon is inset 2 units inside the 12×12 background.
		if (icon != null) ctx.blit(SidekickScreen.bg(), this.getX()+2, this.getY()+2, icon.u, icon.v, 8, 8, 512, 512);
	}

	private int getStateIndex() {
		// The default is 1; inactive takes precedence over hovered.
		int i = 1;
		if (!this.active) {
			i = 0;
		} else if (this.isHovered()) {
			i = 2;
		}
		return i;
	}

}
