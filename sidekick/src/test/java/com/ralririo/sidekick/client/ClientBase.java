/*
 * Client test base. join brings the player in as creative through the host, stores the client in
 * mc, ticks, and then clears the recorded sounds, particles and overlay message, so assertions see
 * only what later steps produce. enter also sends the enter request and waits for the answer. The
 * helpers look up Sidekick key bindings by short name, press them, read back the overlay's
 * translation key, and check whether a sound was played.
 */
package com.ralririo.sidekick.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.ralririo.sidekick.client.data.ClientCaps;
import com.ralririo.sidekick.client.data.SidekickClientState;

import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;

import stubhost.Host;

abstract class ClientBase {
	static Minecraft mc;

	static ServerPlayer join() {
		ServerPlayer p = Host.join(true);
		mc = Host.mc;
		Host.tick(3);
		// Join sounds and particles are cleared here so played and particle counts in tests start
		// from empty.
		mc.getSoundManager().played.clear();
		mc.particleEngine.created.clear();
		mc.gui.overlayMessageString = null;
		return p;
	}

	static ServerPlayer enter() {
		ServerPlayer p = join();
		SidekickClient.sendEnter();
		Host.tick(3);
		return p;
	}

	static SidekickClientState st() { return SidekickClient.state(); }

	static void caps(String... c) { st().capabilities(ClientCaps.from(Set.of(c))); }

	static KeyMapping key(String n) {
		KeyMapping k = SidekickKeys.binds.stream().filter(b -> b.getName().equals("key.sidekick." + n)).findFirst().get();
		// An unbound key gets a keysym code of 900 plus its index in the bind list, so Host.press
		// can fire it and no two bindings share a code. For example, the third binding gets 902.
		if (k.isUnbound()) k.setKey(InputConstants.Type.KEYSYM.getOrCreate(900 + SidekickKeys.binds.indexOf(k)));
		return k;
	}

	static void press(String n) {
		Host.press(key(n));
		Host.tick();
	}

	/**
	 * Assumes the overlay holds a translatable MutableComponent. If no message has been shown, the
	 * field is null and the cast or getKey call fails.
	 */
	static String msg() { return ((MutableComponent) mc.gui.overlayMessageString).getKey(); }

	static boolean played(SoundEvent e) {
		return mc.getSoundManager().played.stream().anyMatch(p -> p.sound().getLocation().equals(e.getLocation()));
	}
}
