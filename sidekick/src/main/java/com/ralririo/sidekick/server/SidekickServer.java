/*
 * Adds a server-side creative plus mode by registering callbacks on Q.API in init(), which must
 * run before any of them can fire. Each ServerPlayer carries a RealSidekickPlayerState reached
 * through state(), and most packet handlers check inCreativePlus() on it before acting. Lifecycle
 * hooks resend the mode on respawn and dimension change, carry part of the state over to a
 * replacement player, soften death for vulnerable players, and match the invulnerable ability to
 * the vulnerable flag every tick. Client packets pass through registerHandler to typed handlers,
 * which answer through ServerPktHelper.
 */
package com.ralririo.sidekick.server;

import com.ralririo.sidekick.Q;
import com.ralririo.sidekick.Sidekick;
import com.ralririo.sidekick.SidekickCompat;
import com.ralririo.sidekick.SidekickLog;
import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.NbtEle;
import com.ralririo.sidekick.net.c2s.C2SAttributeModify;
import com.ralririo.sidekick.net.c2s.C2SEffectPlay;
import com.ralririo.sidekick.net.c2s.C2SHealthEnable;
import com.ralririo.sidekick.net.c2s.C2SHealthFallDamageEnable;
import com.ralririo.sidekick.net.c2s.C2SHealthSet;
import com.ralririo.sidekick.net.c2s.C2SHello;
import com.ralririo.sidekick.net.c2s.C2SNoclipSet;
import com.ralririo.sidekick.net.c2s.C2SPickupExplicit;
import com.ralririo.sidekick.net.c2s.C2SPickupSet;
import com.ralririo.sidekick.net.c2s.C2SReachSet;
import com.ralririo.sidekick.net.c2s.C2SSetItemCursor;
import com.ralririo.sidekick.net.c2s.C2SSetItemSlot;
import com.ralririo.sidekick.net.c2s.C2SStorage;
import com.ralririo.sidekick.net.c2s.C2SStorageSubkey;
import com.ralririo.sidekick.net.c2s.C2SSwitchEnter;
import com.ralririo.sidekick.net.c2s.C2SSwitchLeave;
import com.ralririo.sidekick.net.c2s.C2STeleport;
import com.ralririo.sidekick.net.definitions.Effects;
import com.ralririo.sidekick.net.s2c.S2CEffectPlay;
import com.ralririo.sidekick.net.s2c.S2CSetCapabilities;
import com.ralririo.sidekick.net.s2c.S2CStorage;
import com.ralririo.sidekick.net.s2c.S2CStorageAccepted;
import com.ralririo.sidekick.net.s2c.S2CStorageRejected;
import com.ralririo.sidekick.net.s2c.S2CSwitchEnter;
import com.ralririo.sidekick.net.s2c.S2CSwitchLeave;
import com.ralririo.sidekick.net.s2c.S2CSwitchReject;
import com.ralririo.sidekick.net.s2c.S2CTeleportRejected;
import com.ralririo.sidekick.netmc.PktHelper;
import com.ralririo.sidekick.netmc.ServerPktHelper;
import com.ralririo.sidekick.server.data.RealSidekickPlayerState;
import com.ralririo.sidekick.server.data.SidekickPlayer;
import com.ralririo.sidekick.server.data.SidekickPlayerState;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.GameMasterBlock;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.server.MinecraftServer;

@SuppressWarnings({"unchecked", "rawtypes"})
public class SidekickServer {

	// Registers every lifecycle hook and packet handler; nothing below runs until Q.API invokes
	// the callbacks.
	public static void init() {
		// Arguments keep the old-then-new order that copyData expects.
		Q.API.onPlayerCopy((oldPlayer, newPlayer) -> copyData(oldPlayer, newPlayer));
		// The client is told the current mode again, enter or leave, so its view matches the
		// server's state.
		Q.API.onPlayerRespawn(player -> {
			if (state(player).inCreativePlus()) {
				ServerPktHelper.sendTo(new S2CSwitchEnter(), player);
			} else {
				ServerPktHelper.sendTo(new S2CSwitchLeave(), player);
			}
		});
		Q.API.onPlayerDeath((player, src) -> {
			// Sources in DamageTypeTags.BYPASSES_INVULNERABILITY always take the default path; otherwise a
			// vulnerable player gets the message and is left at 0.1 health, and false is returned.
			if (state(player).vulnerable() && !src.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
				player.displayClientMessage(src.getLocalizedDeathMessage(player), true);
				// 0.1 rather than 0 keeps the player's health above zero after the death is
				// refused.
				player.setHealth(0.1f);
				return false;
			}
			return true;
		});
		// Walks every online player once per server tick.
		Q.API.onServerTick(srv -> {
			for (ServerPlayer p : srv.getPlayerList().getPlayers()) {
				RealSidekickPlayerState sp = state(p);
				// state(p) has just set the mask from isCreative(); it is forced back to false
				// here for every player each tick.
				sp.mask(false);
				// Keeps invulnerable false only while vulnerable, in isCreative mode and in
				// creative plus, and true for a creative player outside it (vulnerable() reads
				// false there). C2SHealthEnable sets the same flag when vulnerability is toggled.
				if (!p.getAbilities().invulnerable && p.isCreative() && !sp.inCreativePlus()) {
					p.getAbilities().invulnerable = true;
				} else if (sp.vulnerable() && p.getAbilities().invulnerable && p.isCreative() && sp.inCreativePlus()) {
					// Example: a creative player in creative plus with vulnerable true and
					// invulnerable true gets false here. The same player with vulnerable false is
					// left unchanged, and a non-creative player is never touched.
					p.getAbilities().invulnerable = false;
				}
			}
		});
		// Same reply as on respawn, so the mode survives a dimension change on the client.
		Q.API.onPlayerChangeWorld(p -> {
			if (state(p).inCreativePlus()) {
				ServerPktHelper.sendTo(new S2CSwitchEnter(), p);
			} else {
				ServerPktHelper.sendTo(new S2CSwitchLeave(), p);
			}
		});
		// The handshake marks the player aware and advertises capabilities. It then sends the
		// enter packet if the mode is already on, and always finishes with the stored client data.
		registerHandler(C2SHello.class, (p, pkt) -> {
			state(p).aware(true);
			HashSet<String> caps = new HashSet<>();
			caps.add("switch");
			caps.add("effect");
			// When carpet's creative noclip is on, the client is told noclip is always active, and
			// C2SNoclipSet is then ignored.
			caps.add(SidekickCompat.carpet.creativeNoClip() ? "noclip/always" : "noclip/ondemand");
			caps.add("teleport");
			caps.add("teleport/cross_dim");
			caps.add("storage");
			caps.add("set_item");
			caps.add("pickup");
			caps.add("pickup/client_initiated");
			caps.add("attribute");
			// Exactly one reach capability is sent: Forge wins, then reach-entity-attributes, and
			// otherwise the plain reach hack that C2SReachSet serves.
			if (Q.Loader.isForge()) {
				caps.add("attribute/1205_reach");
			} else if (SidekickCompat.reachEntityAttributes.present()) {
				caps.add("attribute/fabric_reach");
			} else {
				caps.add("reach");
			}
			caps.add("unlimited/speed");
			caps.add("health");
			caps.add("health/falldamage");
			if (SidekickCompat.polymer.present()) caps.add("facade_items");
			ServerPktHelper.sendTo(new S2CSetCapabilities(caps), p);
			// No leave packet is sent here, so a player outside the mode gets no switch reply at
			// all.
			if (state(p).inCreativePlus()) {
				ServerPktHelper.sendTo(new S2CSwitchEnter(), p);
			}
			ServerPktHelper.sendTo(new S2CStorage(PktHelper.convert(state(p).clientStorage())), p);
		});
		// Entering needs isCreative(); otherwise the client gets a rejection with the
		// sidekick.not_creative key, and the state stays unchanged.
		registerHandler(C2SSwitchEnter.class, (p, pkt) -> {
			if (p.isCreative()) {
				state(p).inCreativePlus(true);
				ServerPktHelper.sendTo(new S2CSwitchEnter(), p);
			} else {
				ServerPktHelper.sendTo(new S2CSwitchReject("sidekick.not_creative"), p);
			}
		});
		registerHandler(C2SSwitchLeave.class, (p, pkt) -> {
			// When isCreative() is false the request is dropped with no reply, unlike entering,
			// which sends a rejection.
			if (p.isCreative()) {
				state(p).inCreativePlus(false);
				ServerPktHelper.sendTo(new S2CSwitchLeave(), p);
			}
		});
		registerHandler(C2SEffectPlay.class, (p, pkt) -> {
			if (state(p).inCreativePlus()) {
				// The effect is sent through sendToOthersNearby at the player's current position
				// with the client's effect id.
				ServerPktHelper.sendToOthersNearby(new S2CEffectPlay(p.getId(), p.getX(), p.getY(), p.getZ(), pkt.effectId()), p);
			}
		});
		// The client's noclip flag is stored only in creative plus, and only when carpet is not
		// already providing creative noclip.
		registerHandler(C2SNoclipSet.class, (p, pkt) -> {
			if (state(p).inCreativePlus() && !SidekickCompat.carpet.creativeNoClip()) {
				state(p).noclipping(pkt.noclipping());
			}
		});
		registerHandler(C2STeleport.class, (p, pkt) -> {
			if (!state(p).inCreativePlus()) return;
			MinecraftServer srv = p.getServer();
			ServerLevel oldDim = p.serverLevel();
			// The old position is captured before the move, so the blink-in effect marks where the
			// player left.
			double oldX = p.getX();
			double oldY = p.getY();
			double oldZ = p.getZ();
			ServerLevel newDim;
			// Dimensions are compared by resource location; an unknown target dimension is
			// rejected with sidekick.error.missing_dim before anything is changed.
			if (pkt.dim().equals(p.serverLevel().dimension().location())) {
				newDim = oldDim;
			} else {
				newDim = srv.getLevel(ResourceKey.create(Registries.DIMENSION, PktHelper.convert(pkt.dim())));
				if (newDim == null) {
					ServerPktHelper.sendTo(new S2CTeleportRejected("sidekick.error.missing_dim"), p);
					return;
				}
			}
			ServerPktHelper.sendToNearby(new S2CEffectPlay(p.getId(), oldX, oldY, oldZ, Effects.BLINK_IN), p);
			// Example: x=100.7, z=-3.2 gives block (100, y, -4) and chunk (6, -1). A POST_TELEPORT
			// ticket of radius 1, keyed by the player's id, is placed there in the target level.
			ChunkPos pos = new ChunkPos(BlockPos.containing(pkt.x(), pkt.y(), pkt.z()));
			newDim.getChunkSource().addRegionTicket(TicketType.POST_TELEPORT, pos, 1, p.getId());
			// The player is dismounted and taken out of bed before moving, and motion is zeroed so
			// no momentum carries over.
			p.stopRiding();
			if (p.isSleeping()) {
				p.stopSleepInBed(true, true);
			}
			p.setDeltaMovement(Vec3.ZERO);
			p.hurtMarked = true;
			// Same-dimension moves go through the connection with the three flags in the set; a
			// dimension change uses teleportTo instead.
			if (newDim == oldDim) {
				p.connection.teleport(pkt.x(), pkt.y(), pkt.z(), pkt.yaw(), pkt.pitch(), Set.of(RelativeMovement.X, RelativeMovement.Y, RelativeMovement.Z));
			} else {
				p.teleportTo(newDim, pkt.x(), pkt.y(), pkt.z(), pkt.yaw(), pkt.pitch());
			}
			// Head rotation is set separately, after the move, to the same yaw the teleport used.
			p.setYHeadRot(pkt.yaw());
			// The blink-out effect plays at the requested coordinates in the new position.
			ServerPktHelper.sendToNearby(new S2CEffectPlay(p.getId(), pkt.x(), pkt.y(), pkt.z(), Effects.BLINK_OUT), p);
		});
		// corrupted is checked before tooLarge, so a packet that is both gets nbt_corrupted. On
		// success, the whole storage is replaced and the transaction id is echoed back.
		registerHandler(C2SStorage.class, (p, pkt) -> {
			if (pkt.corrupted()) {
				ServerPktHelper.sendTo(new S2CStorageRejected(pkt.transactionId(), "sidekick.nbt_corrupted"), p);
			} else if (pkt.tooLarge()) {
				ServerPktHelper.sendTo(new S2CStorageRejected(pkt.transactionId(), "sidekick.nbt_too_big"), p);
			} else {
				state(p).clientStorage(PktHelper.convert(pkt.data()));
				ServerPktHelper.sendTo(new S2CStorageAccepted(pkt.transactionId()), p);
			}
		});
		registerHandler(C2SStorageSubkey.class, (p, pkt) -> {
			if (pkt.corrupted()) {
				ServerPktHelper.sendTo(new S2CStorageRejected(pkt.transactionId(), "sidekick.nbt_corrupted"), p);
			} else if (pkt.tooLarge()) {
				ServerPktHelper.sendTo(new S2CStorageRejected(pkt.transactionId(), "sidekick.nbt_too_big"), p);
			} else {
				// An END element means delete the key; any other element is stored under it.
				// Either way the transaction is acknowledged.
				if (pkt.data() == NbtEle.END) {
					state(p).clientStorage().remove(pkt.key());
				} else {
					state(p).clientStorage().put(pkt.key(), PktHelper.convert(pkt.data()));
				}
				ServerPktHelper.sendTo(new S2CStorageAccepted(pkt.transactionId()), p);
			}
		});
		// The stack is converted first and then has to pass both the game-master check and the
		// mode check; otherwise the packet is dropped without a reply.
		registerHandler(C2SSetItemCursor.class, (p, pkt) -> {
			ItemStack converted = PktHelper.convert(pkt.stack());
			if (stackIsOkayForSet(p, converted) && state(p).inCreativePlus()) {
				p.containerMenu.setCarried(converted);
			}
		});
		registerHandler(C2SSetItemSlot.class, (p, pkt) -> {
			ItemStack converted = PktHelper.convert(pkt.stack());
			if (stackIsOkayForSet(p, converted) && state(p).inCreativePlus()) {
				// A slot id that getSlot answers with null is skipped.
				Slot slot = p.containerMenu.getSlot(pkt.slotId());
				if (slot != null) {
					slot.setByPlayer(converted);
				}
			}
		});
		// The client sends whether pickup is wanted, and the state stores the inverse.
		registerHandler(C2SPickupSet.class, (p, pkt) -> {
			if (state(p).inCreativePlus()) {
				state(p).nopickup(!pkt.pickup());
			}
		});
		// Explicit pickup matters only while automatic pickup is off. An id that does not resolve
		// to an ItemEntity in the player's level is ignored.
		registerHandler(C2SPickupExplicit.class, (p, pkt) -> {
			RealSidekickPlayerState sp = state(p);
			if (sp.inCreativePlus() && sp.nopickup()) {
				if (p.level().getEntity(pkt.entityId()) instanceof ItemEntity ei) {
					// Reached only when nopickup was true, so the finally block restores the exact
					// earlier value even if playerTouch throws.
					sp.nopickup(false);
					try {
						ei.playerTouch(p);
					} finally {
						sp.nopickup(true);
					}
				}
			}
		});
		// The attribute and amount from the packet are applied through
		// Sidekick.applyTemporaryAttribute only in creative plus.
		registerHandler(C2SAttributeModify.class, (p, pkt) -> {
			if (state(p).inCreativePlus()) {
				Sidekick.applyTemporaryAttribute(p, PktHelper.convert(pkt.attribute()), pkt.amount());
			}
		});
		// The reach hack is stored only when reach-entity-attributes is absent, matching the
		// capability chosen in the Hello handler.
		registerHandler(C2SReachSet.class, (p, pkt) -> {
			if (state(p).inCreativePlus() && !SidekickCompat.reachEntityAttributes.present()) {
				state(p).reachHack(pkt.reach());
			}
		});
		registerHandler(C2SHealthEnable.class, (p, pkt) -> {
			// Only acts on a real change, so repeated packets leave invulnerable alone.
			if (state(p).inCreativePlus() && state(p).vulnerable() != pkt.enable()) {
				state(p).vulnerable(pkt.enable());
				if (pkt.enable()) {
					p.getAbilities().invulnerable = false;
				} else {
					p.getAbilities().invulnerable = true;
				}
			}
		});
		// Health can be set only while vulnerability is on; otherwise the packet is ignored.
		registerHandler(C2SHealthSet.class, (p, pkt) -> {
			if (state(p).inCreativePlus() && state(p).vulnerable()) {
				p.setHealth(pkt.health());
			}
		});
		// The fall damage flag is stored only in creative plus; there is no reply either way.
		registerHandler(C2SHealthFallDamageEnable.class, (p, pkt) -> {
			if (state(p).inCreativePlus()) {
				state(p).falldamage(pkt.enable());
			}
		});
	}

	// Handlers are typed by record class. Each received packet is logged when NETWORK_DEBUG is
	// set, then passed with the sending player to the callback.
	private static <T extends Record & C2SPkt> void registerHandler(Class<T> type, BiConsumer<ServerPlayer, T> callback) {
		// Q decodes the packet and queues the handler onto the server thread, so handlers touch
		// player and world state only from that thread.
		Q.API.registerServerPacketHandler(type, (handler, pkt) -> {
			if (Sidekick.NETWORK_DEBUG) {
				SidekickLog.info("ServerRecv "+pkt);
			}
			callback.accept(handler.getPlayer(), pkt);
		});
	}

	private static void copyData(ServerPlayer oldPlayer, ServerPlayer newPlayer) {
		// Only aware, inCreativePlus and clientStorage carry over to the new player; noclip,
		// vulnerability, fall damage, pickup and reach start fresh. If either player is not a
		// SidekickPlayer, nothing is copied.
		if (newPlayer instanceof SidekickPlayer n && oldPlayer instanceof SidekickPlayer o) {
			n.sidekick$rawState().aware(o.sidekick$rawState().aware());
			n.sidekick$rawState().inCreativePlus(o.sidekick$rawState().inCreativePlus());
			n.sidekick$rawState().clientStorage(o.sidekick$rawState().clientStorage().copy());
		}
	}
	
	// Example: for a player without game-master permission, a BlockItem whose block is a
	// GameMasterBlock, or the debug stick, returns false.
	private static boolean stackIsOkayForSet(ServerPlayer player, ItemStack stack) {
		// Both restrictions apply only when canUseGameMasterBlocks() is false; otherwise any stack is
		// accepted.
		if (!player.canUseGameMasterBlocks()) {
			if (stack.getItem() instanceof BlockItem && ((BlockItem)stack.getItem()).getBlock() instanceof GameMasterBlock) return false;
			if (stack.is(Items.DEBUG_STICK)) return false;
		}
		return true;
	}

	// Accepts any object so callers without a ServerPlayer type can still query state.
	public static SidekickPlayerState state(Object player) {
		if (player instanceof ServerPlayer) {
			return state((ServerPlayer)player);
		} else {
			// Any non-ServerPlayer gets a dummy state rather than an exception.
			return SidekickPlayerState.dummy();
		}
	}

	// The cast assumes every ServerPlayer implements SidekickPlayer; any other player type throws
	// ClassCastException here. The mask is true exactly when the player is not in creative mode.
	public static RealSidekickPlayerState state(ServerPlayer player) {
		RealSidekickPlayerState sp = ((SidekickPlayer)player).sidekick$rawState();
		// Every lookup resets the mask from isCreative(), so callers always see the mask for the
		// player's current mode.
		sp.mask(!player.isCreative());
		return sp;
	}

}
