// Stand-in for Minecraft's Screen: widgets, focus and plain event dispatch (host API, not the product).
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width, height;
	private final List<GuiEventListener> children = new ArrayList<>();
	private final List<Renderable> renderables = new ArrayList<>();
	private GuiEventListener focused;
	private boolean dragging;

	protected Screen(Component title) { this.title = title; }


	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		clearWidgets();
		setFocused(null);
		init();
	}

	protected void init() {}
	public void tick() {}
	public void added() {}
	public void removed() {}
	public void resize(Minecraft minecraft, int width, int height) { init(minecraft, width, height); }
	public boolean shouldCloseOnEsc() { return true; }
	public void onClose() { minecraft.setScreen(null); }

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		for (Renderable r : renderables) r.render(graphics, mouseX, mouseY, partialTick);
	}

	/**
	 * Draws nothing here, while the game's screen draws its background.
	 */
	public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

	protected <T extends GuiEventListener & Renderable> T addRenderableWidget(T widget) {
		renderables.add(widget);
		children.add(widget);
		return widget;
	}

	protected <T extends GuiEventListener> T addWidget(T listener) { children.add(listener); return listener; }
	protected void clearWidgets() { children.clear(); renderables.clear(); }
	public List<? extends GuiEventListener> children() { return children; }

	public GuiEventListener getFocused() { return focused; }

	public void setFocused(GuiEventListener listener) {
		if (focused != null) focused.setFocused(false);
		if (listener != null) listener.setFocused(true);
		focused = listener;
	}

	@Override
	public void setFocused(boolean focused) {}
	@Override
	public boolean isFocused() { return true; }

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		for (GuiEventListener child : children()) {
			if (child.mouseClicked(mouseX, mouseY, button)) {
				setFocused(child);
				if (button == 0) dragging = true;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean mouseReleased(double mouseX, double mouseY, int button) {
		if (button == 0) dragging = false;
		for (GuiEventListener child : children()) if (child.isMouseOver(mouseX, mouseY) && child.mouseReleased(mouseX, mouseY, button)) return true;
		return false;
	}

	@Override
	public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
		return focused != null && dragging && button == 0 && focused.mouseDragged(mouseX, mouseY, button, dragX, dragY);
	}

	/**
	 * Tries each hovered child in turn until one accepts; the game's handler offers the scroll
	 * only to the first child under the mouse.
	 */
	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		for (GuiEventListener child : children()) if (child.isMouseOver(mouseX, mouseY) && child.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) return true;
		return false;
	}

	/**
	 * Tab and arrow keys do not move focus here, unlike the game's screen; other keys go only to
	 * the focused child.
	 */
	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		if (keyCode == 256 && shouldCloseOnEsc()) {
			onClose();
			return true;
		}
		return focused != null && focused.keyPressed(keyCode, scanCode, modifiers);
	}

	@Override
	public boolean charTyped(char c, int modifiers) { return focused != null && focused.charTyped(c, modifiers); }

	private static boolean down(int key) { return InputConstants.isKeyDown(Minecraft.getInstance().getWindow().getWindow(), key); }
	public static boolean hasShiftDown() { return down(340) || down(344); }
	public static boolean hasControlDown() { return down(341) || down(345); }
	public static boolean hasAltDown() { return down(342) || down(346); }
}
