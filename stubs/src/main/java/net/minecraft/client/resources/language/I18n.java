// Stand-in for the game's client translation lookup (host API, not the product).
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;

public class I18n {
	public static String get(String key, Object... args) {
		// Reads Language.getInstance() on every call, where the game's I18n keeps its own settable
		// language.
		String s = Language.getInstance().getOrDefault(key);
		try { return String.format(s, args); } catch (IllegalArgumentException e) { return "Format error: " + s; }
	}
	public static boolean exists(String key) { return Language.getInstance().has(key); }
}
