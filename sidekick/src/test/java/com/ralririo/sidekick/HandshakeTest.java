/*
 * Drives a login through the stub host. join makes a server player, and ticks let the hello reach
 * the server and the reply come back. The tests then read server state, client state and the
 * packets sent to the player.
 */
package com.ralririo.sidekick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.ralririo.sidekick.client.SidekickClient;
import com.ralririo.sidekick.server.SidekickServer;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import stubhost.Host;

/**
 * The client says hello on login, the server marks it aware and answers with its
 * capabilities, which the client keeps.
 */
class HandshakeTest {

	@Test
	void loginHelloBringsCapabilities() {
		Host.boot();
		ServerPlayer p = Host.join();
		// Right after join nothing has been exchanged yet, so the player is not yet aware.
		assertFalse(SidekickServer.state(p).aware());
		// Three ticks are enough for hello to arrive and for the capabilities reply to be handled.
		Host.tick(3);
		assertTrue(SidekickServer.state(p).aware());
		assertTrue(SidekickClient.state().capabilities().raw().contains("teleport"));
		assertTrue(SidekickClient.state().capabilities().storage());
		assertEquals(SidekickClient.StorageState.NONE, SidekickClient.storageState);
	}

	@Test
	void helloAnswersCapabilitiesThenSwitchEnterThenStorage() {
		ServerPlayer p = Host.join();
		// Set before the hello is handled, so the answer must also include S2CSwitchEnter.
		SidekickServer.state(p).inCreativePlus(true);
		Host.tick(3);
		// The order matters: capabilities first, then the Creative+ state, then storage.
		assertEquals(List.of("S2CSetCapabilities", "S2CSwitchEnter", "S2CStorage"), Srv.got(p).stream().map(o -> o.getClass().getSimpleName()).toList());
	}

}
