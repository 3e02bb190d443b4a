/*
 * Tests client storage syncing. Changes are sent to the server by section (checkpoint, powers,
 * inventory), each after its own delay, and the client reports its progress in
 * SidekickClient.storageState. The first test traces the sections arriving tick by tick, then
 * rejoins with a copy of the saved tag and checks that everything loads back. The other tests
 * cover rejection of oversized storage and the reset caused by a reinitialize packet.
 */
package com.ralririo.sidekick.client;

import static com.ralririo.sidekick.client.SidekickClient.StorageState.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ralririo.sidekick.client.data.Power;
import com.ralririo.sidekick.net.s2c.S2CReinitialize;
import com.ralririo.sidekick.netmc.ServerPktHelper;
import com.ralririo.sidekick.server.SidekickServer;

import java.util.Map;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import stubhost.Host;

/** Reinitialize; storage sync by section, debounced, loaded back, accepted or rejected. */
class StorageTest extends ClientBase {

	@Test
	void sectionsSyncDebouncedAndLoadBackOnJoin() {
		ServerPlayer p = enter();
		press("save_position");
		st().enabled(Power.FULLBRIGHT, true);
		// Ten ticks after both changes, only the checkpoint has arrived and the state is still
		// going-to-sync. Sections are sent separately, not as one write.
		Host.tick(10);
		CompoundTag saved = SidekickServer.state(p).clientStorage();
		assertEquals(GOING_TO_SYNC, SidekickClient.storageState);
		assertTrue(saved.contains("Checkpoint"));
		assertFalse(saved.contains("Powers"));
		st().extinv().setItem(3, new ItemStack(Items.DIRT, 2));
		Host.tick(2);
		// Two more ticks bring the powers section. The inventory change made just before is still
		// pending, and arrives only after 40 more ticks, when the state becomes success.
		assertTrue(saved.contains("Powers"));
		assertFalse(saved.contains("Inventory"));
		Host.tick(40);
		assertTrue(saved.contains("Inventory"));
		assertEquals(SUCCESS, SidekickClient.storageState);
		// A fresh join is given a copy of the saved tag, so loading back starts from the server's
		// data and not from the live tag object.
		SidekickServer.state(Host.join(true)).clientStorage(saved.copy());
		Host.tick(3);
		assertNotNull(st().checkpoint());
		assertTrue(st().enabled(Power.FULLBRIGHT));
		assertEquals(2, st().extinv().getItem(3).getCount());
	}

	@Test
	void oversizedStorageIsRejected() {
		enter();
		for (int i = 0; i < 3; i++) {
			ItemStack s = new ItemStack(Items.DIRT);
			// Three stacks each carry a 60000-character string, which pushes storage past the
			// limit. After 45 ticks the state is error and the stored error key is nbt_too_big.
			s.applyComponents(new DataComponentMap(Map.of(ResourceLocation.fromNamespaceAndPath("t", "big"), StringTag.valueOf("x".repeat(60000)))));
			st().extinv().setItem(i, s);
		}
		Host.tick(45);
		assertEquals(ERROR, SidekickClient.storageState);
		assertEquals("sidekick.nbt_too_big", SidekickClient.lastStorageError);
	}

	@Test
	void reinitializeResetsConnectionState() {
		ServerPlayer p = enter();
		st().enabled(Power.FULLBRIGHT, true);
		// A server reinitialize drops the handshake, turns powers off and resets the storage state
		// to none.
		ServerPktHelper.sendTo(new S2CReinitialize(), p);
		Host.tick(2);
		assertFalse(st().capabilities().handshook());
		assertFalse(st().enabled(Power.FULLBRIGHT));
		assertEquals(NONE, SidekickClient.storageState);
	}
}
