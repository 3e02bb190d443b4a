/*
 * Runs each server job end to end through the stub host. join(creative, plus) makes the player,
 * and the second flag starts it already in Creative+, as the save test shows. other adds a second
 * player whose flag marks it aware, send delivers a client packet, and got lists what the server
 * sent to a player. The tests share one world, so any block or mod flag a test changes is undone
 * in finally.
 */
package com.ralririo.sidekick;

import static com.ralririo.sidekick.server.SidekickServer.state;
import static org.junit.jupiter.api.Assertions.*;

import carpet.CarpetSettings;
import com.ralririo.sidekick.client.SidekickClientPlayer;
import com.ralririo.sidekick.net.*;
import com.ralririo.sidekick.net.c2s.*;
import com.ralririo.sidekick.net.definitions.Effects;
import com.ralririo.sidekick.net.s2c.*;
import com.ralririo.sidekick.netmc.PktHelper;
import java.io.DataOutput;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import org.junit.jupiter.api.Test;
import stubhost.Host;

/** Creative+, storage, teleport, effects, set item, pickup, attributes, health, noclip, speed. */
class ServerJobsTest extends Srv {

	/**
	 * Reads what the client player believes, not the server state.
	 */
	static boolean clientPlus() {
		return ((SidekickClientPlayer) Host.mc.player).sidekick$inCreativePlus();
	}

	static ItemStk stk(Item item, int n) {
		return PktHelper.convert(new ItemStack(item, n));
	}

	@Test
	void creativePlusEnterRejectLeaveAndMask() {
		// A player not in creative is refused with a translation key and stays out of Creative+.
		ServerPlayer p = join(false, false);
		send(new C2SSwitchEnter());
		assertFalse(state(p).inCreativePlus());
		assertEquals(List.of(new S2CSwitchReject("sidekick.not_creative")), got(p));
		// A new player, so got below shows only this player's packets.
		p = join(true, false);
		send(new C2SSwitchEnter());
		assertTrue(state(p).inCreativePlus());
		assertTrue(clientPlus());
		// Survival hides Creative+, and going back to creative shows it again without a new enter.
		// The flag is kept and only masked by game mode.
		p.setGameMode(GameType.SURVIVAL);
		assertFalse(state(p).inCreativePlus());
		p.setGameMode(GameType.CREATIVE);
		assertTrue(state(p).inCreativePlus());
		send(new C2SSwitchLeave());
		assertFalse(state(p).inCreativePlus());
		assertFalse(clientPlus());
		// The game mode changes sent nothing; only the enter and leave replies went out.
		assertEquals(List.of(new S2CSwitchEnter(), new S2CSwitchLeave()), got(p));
	}

	@Test
	void respawnCarriesCreativePlusAndStorageAndTellsClient() {
		ServerPlayer p = join(true, true);
		state(p).clientStorage().putInt("a", 1);
		// Respawn makes a new ServerPlayer; Creative+ and the client storage carry over, and the
		// client is told again with S2CSwitchEnter.
		ServerPlayer q = Host.server.getPlayerList().respawn(p, false, Entity.RemovalReason.KILLED);
		assertTrue(state(q).inCreativePlus());
		assertEquals(1, state(q).clientStorage().getInt("a"));
		assertEquals(List.of(new S2CSwitchEnter()), got(q));
	}

	@Test
	void storageSetSubkeyRemoveSavedAndReadBack() {
		ServerPlayer p = join(true, true);
		CompoundTag t = new CompoundTag();
		t.putInt("x", 4);
		// C2SStorage replaces the whole storage, a subkey packet sets one key, and NbtEle.END as
		// the value removes that key, leaving t again. Every request id comes back in
		// S2CStorageAccepted.
		send(new C2SStorage(5, PktHelper.convert(t)));
		send(new C2SStorageSubkey(6, "k", PktHelper.convert(StringTag.valueOf("v"))));
		assertEquals("v", state(p).clientStorage().getString("k"));
		send(new C2SStorageSubkey(7, "k", NbtEle.END));
		assertEquals(t, state(p).clientStorage());
		assertEquals(List.of(new S2CStorageAccepted(5), new S2CStorageAccepted(6), new S2CStorageAccepted(7)), got(p));
		// A save and load through player NBT keeps both Creative+ and the storage.
		ServerPlayer q = new ServerPlayer(Host.server, Host.server.overworld(), p.getGameProfile());
		q.load(p.saveWithoutId(new CompoundTag()));
		assertTrue(state(q).inCreativePlus());
		assertEquals(t, state(q).clientStorage());
	}

	@Test
	void storageRejectsCorruptAndTooBigNbt() {
		ServerPlayer p = join(true, true);
		CompoundTag bad = new CompoundTag(), big = new CompoundTag();
		// NBT tag ids run only from 0 to 12, so a tag claiming 99 makes the storage corrupted; the
		// 140000-byte array makes the second request too big.
		bad.put("b", new Tag() {
			public void write(DataOutput out) {}
			public byte getId() { return 99; }
			public Tag copy() { return this; }
		});
		big.putByteArray("b", new byte[140000]);
		send(new C2SStorage(1, PktHelper.convert(bad)));
		send(new C2SStorageSubkey(2, "k", PktHelper.convert(big)));
		assertEquals(List.of(new S2CStorageRejected(1, "sidekick.nbt_corrupted"), new S2CStorageRejected(2, "sidekick.nbt_too_big")), got(p));
		// Rejected requests leave the storage as it was.
		assertTrue(state(p).clientStorage().isEmpty());
	}

	@Test
	void teleportInDimensionBlinksToNearby() {
		ServerPlayer p = join(true, true), o = other(5, true);
		// A teleport within one dimension sets position and yaw on the server, and the client
		// player follows.
		send(new C2STeleport(new Id("minecraft", "overworld"), 20, 64, 30, 90, 10));
		assertEquals(new Vec3(20, 64, 30), p.position());
		assertEquals(90, p.getYRot());
		assertEquals(20, Host.mc.player.getX());
		// BLINK_IN at the old spot (the player starts at the origin) and BLINK_OUT at the
		// destination, sent both to the nearby aware player and to the player who teleported.
		var blinks = List.of(new S2CEffectPlay(p.getId(), 0, 0, 0, Effects.BLINK_IN), new S2CEffectPlay(p.getId(), 20, 64, 30, Effects.BLINK_OUT));
		assertEquals(blinks, got(o));
		assertEquals(blinks, got(p));
	}

	@Test
	void teleportToOtherDimensionOrRefusedForUnknown() {
		ServerPlayer p = join(true, true);
		// An unknown dimension is refused with a key, and the player stays at the origin.
		send(new C2STeleport(new Id("sidekick", "nowhere"), 1, 2, 3, 0, 0));
		assertEquals(List.of(new S2CTeleportRejected("sidekick.error.missing_dim")), got(p));
		assertEquals(Vec3.ZERO, p.position());
		p.connection.sent.clear();
		// Crossing dimensions puts S2CSwitchEnter between the two blinks, so the client is told
		// its Creative+ state again after the change.
		send(new C2STeleport(new Id("minecraft", "the_nether"), 1, 2, 3, 0, 0));
		assertEquals(Level.NETHER, p.level().dimension());
		assertEquals(new Vec3(1, 2, 3), p.position());
		assertEquals(List.of(new S2CEffectPlay(p.getId(), 0, 0, 0, Effects.BLINK_IN), new S2CSwitchEnter(),
				new S2CEffectPlay(p.getId(), 1, 2, 3, Effects.BLINK_OUT)), got(p));
	}

	@Test
	void effectFromCreativePlusReachesAwareTrackers() {
		ServerPlayer p = join(true, true), aware = other(5, true), unaware = other(6, false);
		// Only the first effect counts; the second is sent after leaving Creative+ and is dropped.
		// Aware trackers get the effect, unaware ones get nothing, and the sender gets no copy of
		// its own effect.
		send(new C2SEffectPlay(Effects.SET_CHECKPOINT));
		send(new C2SSwitchLeave());
		send(new C2SEffectPlay(Effects.SET_CHECKPOINT));
		assertEquals(List.of(new S2CEffectPlay(p.getId(), 0, 0, 0, Effects.SET_CHECKPOINT)), got(aware));
		assertEquals(List.of(), got(unaware));
		assertEquals(List.of(new S2CSwitchLeave()), got(p));
	}

	@Test
	void setItemInCursorAndSlot() {
		ServerPlayer p = join(true, true);
		send(new C2SSetItemCursor(stk(Items.STONE, 3)));
		// Slot 36 is an index in the player's open menu; cursor and slot both take the stack
		// exactly as sent.
		send(new C2SSetItemSlot(36, stk(Items.DIRT, 2)));
		assertTrue(p.containerMenu.getCarried().is(Items.STONE));
		assertEquals(3, p.containerMenu.getCarried().getCount());
		assertTrue(p.containerMenu.getSlot(36).getItem().is(Items.DIRT));
	}

	@Test
	void setItemRefusesOperatorItemsWithoutGameMasterRightsAndOutsideCreativePlus() {
		ServerPlayer p = join(true, true);
		// Command blocks and debug sticks need game-master rights: refused at the default
		// permission level, accepted at level 2.
		send(new C2SSetItemSlot(36, stk(Items.COMMAND_BLOCK, 1)));
		send(new C2SSetItemCursor(stk(Items.DEBUG_STICK, 1)));
		assertTrue(p.containerMenu.getSlot(36).getItem().isEmpty());
		assertTrue(p.containerMenu.getCarried().isEmpty());
		p.setPermissionLevel(2);
		send(new C2SSetItemSlot(36, stk(Items.COMMAND_BLOCK, 1)));
		assertTrue(p.containerMenu.getSlot(36).getItem().is(Items.COMMAND_BLOCK));
		// Outside Creative+ even a plain stone is refused.
		send(new C2SSwitchLeave());
		send(new C2SSetItemCursor(stk(Items.STONE, 1)));
		assertTrue(p.containerMenu.getCarried().isEmpty());
	}

	@Test
	void pickupOffKeepsItemsUntilExplicitPickupOrOn() {
		ServerPlayer p = join(true, true);
		// With pickup off, two ticks on top of the items pick up neither. The explicit request
		// takes only the named entity, and turning pickup back on lets b be taken, with both
		// stones stacking in the first inventory slot.
		send(new C2SPickupSet(false));
		ItemEntity a = new ItemEntity(p.level(), 0, 0, 0, new ItemStack(Items.STONE)), b = new ItemEntity(p.level(), 0, 0, 0, new ItemStack(Items.STONE));
		p.level().addFreshEntity(a);
		p.level().addFreshEntity(b);
		Host.tick(2);
		assertFalse(a.isRemoved());
		send(new C2SPickupExplicit(a.getId()));
		assertTrue(a.isRemoved());
		assertFalse(b.isRemoved());
		send(new C2SPickupSet(true));
		assertTrue(b.isRemoved());
		assertEquals(2, p.getInventory().items.get(0).getCount());
	}

	@Test
	void attributeModifierAddedAndRemovedAndReachStored() {
		ServerPlayer p = join(true, true);
		// Modifiers replace rather than stack: 2 over the base 4.5 gives 6.5, then 3 gives 7.5
		// rather than 9.5, and 0 brings it back to 4.5. The unknown id and the flying-speed
		// request leave the range alone.
		Id range = new Id("minecraft", "player.block_interaction_range");
		send(new C2SAttributeModify(range, 2));
		send(new C2SAttributeModify(new Id("minecraft", "nope"), 2));
		send(new C2SAttributeModify(new Id("minecraft", "generic.flying_speed"), 2));
		assertEquals(6.5, p.blockInteractionRange());
		send(new C2SAttributeModify(range, 3));
		assertEquals(7.5, p.blockInteractionRange());
		send(new C2SAttributeModify(range, 0));
		assertEquals(4.5, p.blockInteractionRange());
		// Sent through the client API, C2SReachSet reaches the server and the value is stored as
		// sent.
		Q.ClientAPI.sendClientPacket(new C2SReachSet(7));
		Host.tick(2);
		assertEquals(7, state(p).reachHack());
	}

	@Test
	void vulnerableHealthFallDamageDeathAndUpkeep() {
		ServerPlayer p = join(true, true);
		// Enabling health drops invulnerability; with fall damage off, causeFallDamage returns
		// false.
		send(new C2SHealthEnable(true));
		assertFalse(p.getAbilities().invulnerable);
		send(new C2SHealthSet(5));
		assertEquals(5, p.getHealth());
		assertFalse(p.causeFallDamage(5, 1, p.damageSources().fall()));
		send(new C2SHealthFallDamageEnable(true));
		// A 5-block fall at multiplier 1 costs 2 health, taking 5 down to 3. mayfly is left as it
		// was, whether true or false.
		assertTrue(p.causeFallDamage(5, 1, p.damageSources().fall()));
		assertEquals(3, p.getHealth());
		assertTrue(p.getAbilities().mayfly);
		p.getAbilities().mayfly = false;
		p.causeFallDamage(5, 1, p.damageSources().fall());
		assertFalse(p.getAbilities().mayfly);
		p.getAbilities().mayfly = true;
		// Ordinary damage cannot kill: 10 damage on 3 health stops at 0.1.
		p.hurt(p.damageSources().generic(), 10);
		assertEquals(0.1f, p.getHealth());
		// A game mode round trip gives invulnerability back, and one tick of upkeep removes it
		// again.
		p.setGameMode(GameType.SURVIVAL);
		p.setGameMode(GameType.CREATIVE);
		assertTrue(p.getAbilities().invulnerable);
		Host.tick();
		assertFalse(p.getAbilities().invulnerable);
		// Leaving Creative+ restores invulnerability, so 30 damage changes nothing; entering again
		// makes the player vulnerable.
		send(new C2SSwitchLeave());
		assertTrue(p.getAbilities().invulnerable);
		p.hurt(p.damageSources().generic(), 30);
		assertEquals(0.1f, p.getHealth());
		send(new C2SSwitchEnter());
		assertFalse(p.getAbilities().invulnerable);
		// Out-of-world damage is not held at 0.1 and kills.
		p.hurt(p.damageSources().fellOutOfWorld(), 10);
		assertEquals(0, p.getHealth());
		// Turning health off makes the player invulnerable again.
		send(new C2SHealthEnable(false));
		assertTrue(p.getAbilities().invulnerable);
	}

	@Test
	void noclipPassesThroughBlocksUnlessCarpetNoclip() {
		BlockPos wall = new BlockPos(0, 0, 1);
		ServerPlayer p = join(true, true);
		p.level().setBlockAndUpdate(wall, Blocks.STONE.defaultBlockState());
		// Without noclip the wall at z=1 stops the move; with noclip on, the player ends at z=1.
		try {
			p.setDeltaMovement(0, 0, 1);
			Host.tick();
			assertEquals(0, p.getZ());
			p.setDeltaMovement(Vec3.ZERO);
			send(new C2SNoclipSet(true));
			p.setDeltaMovement(0, 0, 1);
			Host.tick();
			assertEquals(1, p.getZ());
			p = join(true, true);
			// With carpet marked loaded and its creativeNoClip rule on, the noclip request is
			// refused. SidekickCompat looks carpet up on every call, so adding it to the mod list
			// here takes effect at once.
			ModList.get().loaded.add("carpet");
			CarpetSettings.creativeNoClip = true;
			send(new C2SNoclipSet(true));
			assertFalse(state(p).noclipping());
		} finally {
			// Undo the mod flag, the carpet rule and the wall, because other tests share this
			// world.
			ModList.get().loaded.remove("carpet");
			CarpetSettings.creativeNoClip = false;
			p.level().setBlockAndUpdate(wall, Blocks.AIR.defaultBlockState());
		}
	}

	@Test
	void creativePlusMovesPassOwnerCheck() {
		ServerPlayer p = join(true, false);
		// A 50-block jump in one move packet is refused outside Creative+ and accepted inside it.
		p.connection.handleMovePlayer(new ServerboundMovePlayerPacket.Pos(50, 0, 0, false));
		assertEquals(0, p.getX());
		send(new C2SSwitchEnter());
		p.connection.handleMovePlayer(new ServerboundMovePlayerPacket.Pos(50, 0, 0, false));
		assertEquals(50, p.getX());
	}
}
