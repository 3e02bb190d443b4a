// Stand-in for the game's key binding (host API, not the product).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.settings.IKeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyMapping {
	private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
	private final String name;
	private final InputConstants.Key defaultKey;
	private final String category;
	private InputConstants.Key key;
	private boolean isDown;
	private int clickCount;
	/**
	 * Stored but never read, so isDown ignores it; NeoForge's isDown also requires the conflict
	 * context to be active.
	 */
	private IKeyConflictContext keyConflictContext = KeyConflictContext.UNIVERSAL;

	public KeyMapping(String name, int keyCode, String category) { this(name, InputConstants.Type.KEYSYM, keyCode, category); }
	public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
		this.name = name;
		this.key = this.defaultKey = type.getOrCreate(keyCode);
		this.category = category;
		ALL.put(name, this);
	}

	/** Host input: a press of the key clicks every mapping bound to it. */
	public static void click(InputConstants.Key key) {
		for (KeyMapping m : ALL.values()) if (m.key.equals(key)) m.clickCount++;
	}
	/** Host input: holds or releases every mapping bound to the key. */
	public static void set(InputConstants.Key key, boolean held) {
		for (KeyMapping m : ALL.values()) if (m.key.equals(key)) m.setDown(held);
	}

	public String getName() { return name; }
	public InputConstants.Key getKey() { return key; }
	/**
	 * Takes effect at once because click and set scan every mapping; the game needs resetMapping
	 * to rebuild its key lookup.
	 */
	public void setKey(InputConstants.Key key) { this.key = key; }
	public boolean isDown() { return isDown; }
	public void setDown(boolean down) { isDown = down; }
	public boolean consumeClick() {
		if (clickCount == 0) return false;
		clickCount--;
		return true;
	}
	public boolean isUnbound() { return key.equals(InputConstants.UNKNOWN); }
	public boolean same(KeyMapping other) { return key.equals(other.key); }
	public boolean matches(int keysym, int scancode) {
		return keysym == InputConstants.KEY_UNKNOWN
				? key.getType() == InputConstants.Type.SCANCODE && key.getValue() == scancode
				: key.getType() == InputConstants.Type.KEYSYM && key.getValue() == keysym;
	}
	public boolean matchesMouse(int button) { return key.getType() == InputConstants.Type.MOUSE && key.getValue() == button; }
	public Component getTranslatedKeyMessage() { return key.getDisplayName(); }
	public void setKeyConflictContext(IKeyConflictContext context) { keyConflictContext = context; }
}
