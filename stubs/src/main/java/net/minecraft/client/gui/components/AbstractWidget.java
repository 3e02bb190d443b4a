// Stand-in for Minecraft's AbstractWidget (host API, not the product).
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
	protected int width, height;
	private int x, y;
	private Component message;
	protected boolean isHovered;
	public boolean active = true;
	public boolean visible = true;
	protected float alpha = 1.0F;
	private boolean focused;

	public AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		if (!visible) return;
		isHovered = within(mouseX, mouseY);
		renderWidget(graphics, mouseX, mouseY, partialTick);
	}

	protected abstract void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

	private boolean within(double mx, double my) { return mx >= x && my >= y && mx < x + width && my < y + height; }
	public boolean isHovered() { return isHovered; }
	public boolean isActive() { return visible && active; }
	protected boolean clicked(double mx, double my) { return isActive() && within(mx, my); }
	protected boolean isValidClickButton(int button) { return button == 0; }
	public void onClick(double mx, double my) {}
	public void onRelease(double mx, double my) {}

	@Override
	public boolean mouseClicked(double mx, double my, int button) {
		if (!isValidClickButton(button) || !clicked(mx, my)) return false;
		playDownSound(Minecraft.getInstance().getSoundManager());
		onClick(mx, my);
		return true;
	}

	/**
	 * Drags are left to the interface default of false here, while the game's widget forwards
	 * left-button drags to onDrag and returns true.
	 */
	@Override
	public boolean mouseReleased(double mx, double my, int button) {
		if (!isValidClickButton(button)) return false;
		onRelease(mx, my);
		return true;
	}

	@Override
	public boolean isMouseOver(double mx, double my) { return isActive() && within(mx, my); }
	public void playDownSound(SoundManager sounds) { sounds.play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), 1.0F, 1.0F)); }
	@Override
	public void setFocused(boolean focused) { this.focused = focused; }
	@Override
	public boolean isFocused() { return focused; }
	public int getX() { return x; }
	public int getY() { return y; }
	public void setPosition(int x, int y) { this.x = x; this.y = y; }
	public Component getMessage() { return message; }
	public void setMessage(Component message) { this.message = message; }
}
