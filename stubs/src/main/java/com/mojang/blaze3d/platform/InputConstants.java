// Stand-in for the game's input key constants (host API, not the product).
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.network.chat.Component;

public class InputConstants {
	public static final int KEY_UNKNOWN = -1;
	public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(KEY_UNKNOWN);

	private static final Set<Integer> HELD = new HashSet<>();
	/** Host input: the raw key state the window would report (Screen.hasShiftDown reads it). */
	public static void setKeyDown(int keyCode, boolean down) { if (down) HELD.add(keyCode); else HELD.remove(keyCode); }
	/**
	 * Ignores the window handle and reads the set filled by setKeyDown, where the game asks GLFW
	 * for the key state.
	 */
	public static boolean isKeyDown(long window, int keyCode) { return HELD.contains(keyCode); }


	public enum Type {
		KEYSYM("key.keyboard"), SCANCODE("scancode"), MOUSE("key.mouse");
		private final String defaultPrefix;
		private final Map<Integer, Key> keys = new HashMap<>();
		Type(String prefix) { defaultPrefix = prefix; }
		public Key getOrCreate(int value) {
			return keys.computeIfAbsent(value, v -> new Key(defaultPrefix + "." + (v == KEY_UNKNOWN ? "unknown" : v), this, v));
		}
	}

	public static final class Key {
		private final String name;
		private final Type type;
		private final int value;
		Key(String name, Type type, int value) { this.name = name; this.type = type; this.value = value; }
		public Type getType() { return type; }
		public int getValue() { return value; }
		public Component getDisplayName() { return Component.translatable(name); }
		@Override public String toString() { return name; }
	}
}
