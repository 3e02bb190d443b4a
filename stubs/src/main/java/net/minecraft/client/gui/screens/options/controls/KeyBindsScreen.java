// Stand-in for Minecraft's controls key binds screen (host API, not the product).
package net.minecraft.client.gui.screens.options.controls;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Binds no pressed key to selectedKey, unlike the game's screen.
 */
public class KeyBindsScreen extends Screen {
	protected final Screen lastScreen;
	protected final Options options;
	public KeyMapping selectedKey;

	public KeyBindsScreen(Screen lastScreen, Options options) {
		super(Component.translatable("controls.keybinds.title"));
		this.lastScreen = lastScreen;
		this.options = options;
	}

	@Override
	protected void init() { addRenderableWidget(new KeyBindsList(this, minecraft)); }

	@Override
	public void onClose() { minecraft.setScreen(lastScreen); }
}
