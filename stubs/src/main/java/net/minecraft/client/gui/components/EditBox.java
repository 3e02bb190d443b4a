// Stand-in for Minecraft's EditBox: a one-line text field whose cursor stays at the end (host API, not the product).
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private final Font font;
	private String value = "";
	private int maxLength = 32;
	private boolean bordered = true;
	private boolean editable = true;
	private Consumer<String> responder;

	public EditBox(Font font, int x, int y, int width, int height, EditBox previous, Component message) {
		super(x, y, width, height, message);
		this.font = font;
		if (previous != null) setValue(previous.getValue());
	}


	public void setResponder(Consumer<String> responder) { this.responder = responder; }
	public void setBordered(boolean bordered) { this.bordered = bordered; }
	public String getValue() { return value; }

	public void setValue(String text) {
		value = text.length() > maxLength ? text.substring(0, maxLength) : text;
		if (responder != null) responder.accept(value);
	}

	public void insertText(String text) { setValue(value + text.substring(0, Math.min(text.length(), maxLength - value.length()))); }
	public boolean canConsumeInput() { return visible && isFocused() && editable; }

	@Override
	public boolean charTyped(char c, int modifiers) {
		if (!canConsumeInput()) return false;
		if (c >= ' ' && c != 127 && c != '\u00a7') insertText(Character.toString(c));
		return true;
	}

	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		if (!canConsumeInput()) return false;
		// Only Backspace is handled, trimming the last character; the game's field also handles
		// Delete, arrows, Home, End and clipboard shortcuts.
		if (keyCode == 259) {
			if (!value.isEmpty()) setValue(value.substring(0, value.length() - 1));
			return true;
		}
		return false;
	}

	@Override
	protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
}
