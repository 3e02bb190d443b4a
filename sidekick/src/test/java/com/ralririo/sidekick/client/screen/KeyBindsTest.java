/*
 * Tests how the vanilla controls screen colours the Sidekick flight keys. color renders a fresh
 * key binds screen, finds the entry whose key is the given mapping by identity through reflection,
 * and returns its button's text colour. The test checks that the up and down flight keys, sharing
 * jump and sneak, show aqua, that jump shows no colour, and that moving a third binding onto
 * jump's key turns the flight key red. The inventory key is put back on E afterwards.
 */
package com.ralririo.sidekick.client.screen;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;
import com.ralririo.sidekick.client.SidekickKeys;

import java.lang.reflect.Field;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.controls.KeyBindsList;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import stubhost.Host;

/** The controls screen shows a flight key sharing its key with jump or sneak as no conflict. */
class KeyBindsTest {

	static Integer color(KeyMapping key) throws Exception {
		KeyBindsScreen scr = new KeyBindsScreen(null, Host.mc.options);
		Host.setScreen(scr);
		scr.render(new GuiGraphics(Host.mc, null), 0, 0, 0);
		for (KeyBindsList.KeyEntry e : ((KeyBindsList) scr.children().get(0)).children()) {
			Field k = e.getClass().getDeclaredField("key"), b = e.getClass().getDeclaredField("changeButton");
			k.setAccessible(true);
			b.setAccessible(true);
			// The match is by reference, so only the exact mapping object is found. The method
			// returns null if the mapping isn't listed or its label has no colour.
			if (k.get(e) == key) return ((Button) b.get(e)).getMessage().getStyle().getColor();
		}
		return null;
	}

	@Test
	void flightKeyOnJumpOrSneakIsNoConflictUnlessAThirdShares() throws Exception {
		Host.boot();
		var o = Host.mc.options;
		try {
			assertEquals(ChatFormatting.AQUA.getColor(), color(SidekickKeys.MOVE_UP));
			assertEquals(ChatFormatting.AQUA.getColor(), color(SidekickKeys.MOVE_DOWN));
			// Jump itself has no colour, so the shared key isn't treated as a conflict on jump's
			// side.
			assertNull(color(o.keyJump));
			// Moving the inventory key onto jump's key makes three bindings share it, and the
			// flight key turns red.
			o.keyInventory.setKey(o.keyJump.getKey());
			assertEquals(ChatFormatting.RED.getColor(), color(SidekickKeys.MOVE_UP));
		} finally {
			o.keyInventory.setKey(InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_E));
			Host.setScreen(null);
		}
	}
}
