// Stand-in for Minecraft's key binds list: one entry per key mapping, 20 pixels a row (host API, not the product).
package net.minecraft.client.gui.screens.options.controls;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * A flat list of entries with no category headings, reset buttons or scrolling, unlike the game's
 * list.
 */
public class KeyBindsList implements GuiEventListener, Renderable {
	final KeyBindsScreen keyBindsScreen;
	private final Minecraft minecraft;
	private final List<KeyEntry> entries = new ArrayList<>();
	private boolean focused;

	public KeyBindsList(KeyBindsScreen keyBindsScreen, Minecraft minecraft) {
		this.keyBindsScreen = keyBindsScreen;
		this.minecraft = minecraft;
		for (KeyMapping key : minecraft.options.keyMappings) entries.add(new KeyEntry(key, Component.translatable(key.getName())));
	}

	public List<KeyEntry> children() { return entries; }

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		for (int i = 0; i < entries.size(); i++) {
			boolean hovered = mouseY >= i * 20 && mouseY < i * 20 + 20;
			entries.get(i).render(graphics, i, i * 20, 0, keyBindsScreen.width, 20, mouseX, mouseY, hovered, partialTick);
		}
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		for (KeyEntry e : entries) if (e.changeButton.mouseClicked(mouseX, mouseY, button)) return true;
		return false;
	}

	@Override
	public boolean isMouseOver(double mouseX, double mouseY) { return true; }
	@Override
	public void setFocused(boolean focused) { this.focused = focused; }
	@Override
	public boolean isFocused() { return focused; }

	public class KeyEntry {
		private final KeyMapping key;
		private final Component name;
		private final Button changeButton;

		KeyEntry(KeyMapping key, Component name) {
			this.key = key;
			this.name = name;
			changeButton = Button.builder(name, b -> keyBindsScreen.selectedKey = key).bounds(0, 0, 75, 20).build();
		}

		public void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
			MutableComponent msg = key.getTranslatedKeyMessage().copy();
			for (KeyMapping other : minecraft.options.keyMappings) {
				if (other != key && key.same(other)) { msg.withStyle(ChatFormatting.RED); break; }
			}
			if (keyBindsScreen.selectedKey == key) msg = Component.literal("> ").append(msg).append(" <").withStyle(ChatFormatting.YELLOW);
			changeButton.setMessage(msg);
			changeButton.setPosition(left + width - 75, top);
			changeButton.render(graphics, mouseX, mouseY, partialTick);
		}
	}
}
