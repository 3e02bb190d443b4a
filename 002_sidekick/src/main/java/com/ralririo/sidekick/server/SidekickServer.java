package com.ralririo.sidekick.server;

import com.ralririo.sidekick.Q;
import com.ralririo.sidekick.Sidekick;
import com.ralririo.sidekick.SidekickCompat;
import com.ralririo.sidekick.SidekickLog;
import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.NbtEle;
import com.ralririo.sidekick.net.PktSource;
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
import com.ralririo.sidekick.netmc.PktSorink;
import com.ralririo.sidekick.netmc.ServerPktHelper;
import com.ralririo.sidekick.server.data.RealSidekickPlayerState;
import com.ralririo.sidekick.server.data.SidekickPlayer;
import com.ralririo.sidekick.server.data.SidekickPlayerState;

import io.netty.handler.codec.EncoderException;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1735;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2709;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3230;
import net.minecraft.class_5321;
import net.minecraft.class_5552;
import net.minecraft.class_7924;
import net.minecraft.class_8103;
import net.minecraft.server.MinecraftServer;

@SuppressWarnings({"unchecked", "rawtypes"})
public class SidekickServer {

	public static void init() {
		Q.API.onPlayerCopy((oldPlayer, newPlayer) -> copyData(oldPlayer, newPlayer));
		Q.API.onPlayerRespawn(player -> {
			if (state(player).inCreativePlus()) {
				ServerPktHelper.sendTo(new S2CSwitchEnter(), player);
			} else {
				ServerPktHelper.sendTo(new S2CSwitchLeave(), player);
			}
		});
		Q.API.onPlayerDeath((player, src) -> {
			// Sources in class_8103.field_42242 always take the default path; otherwise a
			// vulnerable player gets the message and is left at 0.1 health, and false is returned.
			if (state(player).vulnerable() && !src.method_48789(class_8103.field_42242)) {
				player.method_7353(src.method_5506(player), true);
				player.method_6033(0.1f);
				return false;
			}
			return true;
		});
		Q.API.onServerTick(srv -> {
			for (class_3222 p : srv.method_3760().method_14571()) {
				RealSidekickPlayerState sp = state(p);
				// state(p) has just set the mask from method_7337(); it is forced back to false
				// here for every player each tick.
				sp.mask(false);
				// Keeps field_7480 false only while vulnerable, in method_7337 mode and in
				// creative plus, and true for a vulnerable player outside it. C2SHealthEnable sets
				// the same flag when vulnerability is toggled.
				if (sp.vulnerable() && !p.method_31549().field_7480 && p.method_7337() && !sp.inCreativePlus()) {
					p.method_31549().field_7480 = true;
				} else if (sp.vulnerable() && p.method_31549().field_7480 && p.method_7337() && sp.inCreativePlus()) {
					p.method_31549().field_7480 = false;
				}
			}
		});
		Q.API.onPlayerChangeWorld(p -> {
			if (state(p).inCreativePlus()) {
				ServerPktHelper.sendTo(new S2CSwitchEnter(), p);
			} else {
				ServerPktHelper.sendTo(new S2CSwitchLeave(), p);
			}
		});
		registerHandler(C2SHello.class, (p, pkt) -> {
			state(p).aware(true);
			HashSet<String> caps = new HashSet<>();
			caps.add("switch");
			caps.add("effect");
			// Must agree with the C2SNoclipSet handler, which ignores requests when this reports
			// "noclip/always".
			caps.add(SidekickCompat.carpet_2.creativeNoClip() ? "noclip/always" : "noclip/ondemand");
			caps.add("teleport");
			caps.add("teleport/cross_dim");
			caps.add("storage");
			caps.add("set_item");
			caps.add("pickup");
			caps.add("pickup/client_initiated");
			caps.add("attribute");
			// Exactly one reach capability is sent. C2SReachSet is ignored while
			// reachEntityAttributes is present.
			if (Q.Loader.isForge()) {
				caps.add("attribute/forge_reach");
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
			// Sent after the capabilities so the client knows "switch" before it is told it is
			// already in creative plus.
			if (state(p).inCreativePlus()) {
				ServerPktHelper.sendTo(new S2CSwitchEnter(), p);
			}
			ServerPktHelper.sendTo(new S2CStorage(PktHelper.convert(state(p).clientStorage())), p);
		});
		registerHandler(C2SSwitchEnter.class, (p, pkt) -> {
			if (p.method_7337()) {
				state(p).inCreativePlus(true);
				ServerPktHelper.sendTo(new S2CSwitchEnter(), p);
			} else {
				ServerPktHelper.sendTo(new S2CSwitchReject("sidekick.not_creative"), p);
			}
		});
		registerHandler(C2SSwitchLeave.class, (p, pkt) -> {
			// When method_7337() is false the request is dropped with no reply, unlike entering,
			// which sends a rejection.
			if (p.method_7337()) {
				state(p).inCreativePlus(false);
				ServerPktHelper.sendTo(new S2CSwitchLeave(), p);
			}
		});
		registerHandler(C2SEffectPlay.class, (p, pkt) -> {
			if (state(p).inCreativePlus()) {
				ServerPktHelper.sendToOthersNearby(new S2CEffectPlay(p.method_5628(), p.method_23317(), p.method_23318(), p.method_23321(), pkt.effectId()), p);
			}
		});
		registerHandler(C2SNoclipSet.class, (p, pkt) -> {
			if (state(p).inCreativePlus() && !SidekickCompat.carpet_2.creativeNoClip()) {
				state(p).noclipping(pkt.noclipping());
			}
		});
		registerHandler(C2STeleport.class, (p, pkt) -> {
			if (!state(p).inCreativePlus()) return;
			MinecraftServer srv = p.method_5682();
			class_3218 oldDim = p.method_51469();
			double oldX = p.method_23317();
			double oldY = p.method_23318();
			double oldZ = p.method_23321();
			class_3218 newDim;
			if (pkt.dim().equals(p.method_51469().method_27983().method_29177())) {
				newDim = oldDim;
			} else {
				newDim = srv.method_3847(class_5321.method_29179(class_7924.field_41223, PktHelper.convert(pkt.dim())));
				if (newDim == null) {
					ServerPktHelper.sendTo(new S2CTeleportRejected("sidekick.error.missing_dim"), p);
					return;
				}
			}
			// BLINK_IN is sent at the old position before any move, and only after an unknown
			// dimension has already been rejected, so a failed teleport plays no effect.
			ServerPktHelper.sendToNearby(new S2CEffectPlay(p.method_5628(), oldX, oldY, oldZ, Effects.BLINK_IN), p);
			class_1923 pos = new class_1923(class_2338.method_49637(pkt.x(), pkt.y(), pkt.z()));
			// The chunk ticket (level 1, keyed by the entity id) is added before the move.
			newDim.method_14178().method_17297(class_3230.field_19347, pos, 1, p.method_5628());
			p.method_5848();
			if (p.method_6113()) {
				p.method_7358(true, true);
			}
			p.method_18799(class_243.field_1353);
			p.field_6037 = true;
			// Same-dimension moves go through the connection with the three flags in the set; a
			// dimension change uses method_14251 instead.
			if (newDim == oldDim) {
				p.field_13987.method_14360(pkt.x(), pkt.y(), pkt.z(), pkt.yaw(), pkt.pitch(), Set.of(class_2709.field_12400, class_2709.field_12398, class_2709.field_12403));
			} else {
				p.method_14251(newDim, pkt.x(), pkt.y(), pkt.z(), pkt.yaw(), pkt.pitch());
			}
			p.method_5847(pkt.yaw());
			ServerPktHelper.sendToNearby(new S2CEffectPlay(p.method_5628(), pkt.x(), pkt.y(), pkt.z(), Effects.BLINK_OUT), p);
		});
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
				// A reference comparison: only the shared NbtEle.END instance removes the key, and
				// any other data replaces it.
				if (pkt.data() == NbtEle.END) {
					state(p).clientStorage().method_10551(pkt.key());
				} else {
					state(p).clientStorage().method_10566(pkt.key(), PktHelper.convert(pkt.data()));
				}
				ServerPktHelper.sendTo(new S2CStorageAccepted(pkt.transactionId()), p);
			}
		});
		registerHandler(C2SSetItemCursor.class, (p, pkt) -> {
			class_1799 converted = PktHelper.convert(pkt.stack());
			if (stackIsOkayForSet(p, converted) && state(p).inCreativePlus()) {
				p.field_7512.method_34254(converted);
			}
		});
		registerHandler(C2SSetItemSlot.class, (p, pkt) -> {
			class_1799 converted = PktHelper.convert(pkt.stack());
			if (stackIsOkayForSet(p, converted) && state(p).inCreativePlus()) {
				class_1735 slot = p.field_7512.method_7611(pkt.slotId());
				// A null slot for this id is ignored.
				if (slot != null) {
					slot.method_53512(converted);
				}
			}
		});
		registerHandler(C2SPickupSet.class, (p, pkt) -> {
			if (state(p).inCreativePlus()) {
				state(p).nopickup(!pkt.pickup());
			}
		});
		registerHandler(C2SPickupExplicit.class, (p, pkt) -> {
			RealSidekickPlayerState sp = state(p);
			if (sp.inCreativePlus() && sp.nopickup()) {
				class_1297 ent = p.method_37908().method_8469(pkt.entityId());
				if (ent instanceof class_1542) {
					class_1542 ei = (class_1542)ent;
					// Reached only when nopickup was true, so the finally block restores the exact
					// earlier value even if method_5694 throws.
					sp.nopickup(false);
					try {
						ei.method_5694(p);
					} finally {
						sp.nopickup(true);
					}
				}
			}
		});
		registerHandler(C2SAttributeModify.class, (p, pkt) -> {
			if (state(p).inCreativePlus()) {
				Sidekick.applyTemporaryAttribute(p, PktHelper.convert(pkt.attribute()), pkt.amount());
			}
		});
		registerHandler(C2SReachSet.class, (p, pkt) -> {
			if (state(p).inCreativePlus() && !SidekickCompat.reachEntityAttributes.present()) {
				state(p).reachHack(pkt.reach());
			}
		});
		registerHandler(C2SHealthEnable.class, (p, pkt) -> {
			// Only acts on a real change, so repeated packets leave field_7480 alone.
			if (state(p).inCreativePlus() && state(p).vulnerable() != pkt.enable()) {
				state(p).vulnerable(pkt.enable());
				if (pkt.enable()) {
					p.method_31549().field_7480 = false;
				} else {
					p.method_31549().field_7480 = true;
				}
			}
		});
		registerHandler(C2SHealthSet.class, (p, pkt) -> {
			if (state(p).inCreativePlus() && state(p).vulnerable()) {
				p.method_6033(pkt.health());
			}
		});
		registerHandler(C2SHealthFallDamageEnable.class, (p, pkt) -> {
			if (state(p).inCreativePlus()) {
				state(p).falldamage(pkt.enable());
			}
		});
	}

	private static <T extends Record & C2SPkt> void registerHandler(Class<T> type, BiConsumer<class_3222, T> callback) {
		try {
			// The dummy record is used only to read its packetId; every registered type must also
			// have a public static read(PktSource), or registration fails with an AssertionError
			// at init.
			T example = PktHelper.createDummyRecord(type);
			MethodHandle rd = MethodHandles.publicLookup().findStatic(type, "read", MethodType.methodType(type, PktSource.class));
			Q.API.registerServerPacketHandler(PktHelper.convert(example.packetId()), (handler, buf) -> {
				try {
					if (Sidekick.NETWORK_DEBUG_RAW) {
						SidekickLog.info("ServerRecv "+Sidekick.dumpRaw(example.packetId(), buf));
					}
					T pkt = (T)rd.invoke(new PktSorink(buf));
					if (Sidekick.NETWORK_DEBUG) {
						SidekickLog.info("ServerRecv "+pkt);
					}
					// Decoding runs where the packet arrives, but the callback is queued onto the
					// server's executor, so handlers touch player and world state only from that
					// thread.
					handler.method_32311().method_5682().execute(() -> {
						callback.accept(handler.method_32311(), pkt);
					});
				} catch (EncoderException e) {
					throw e;
				} catch (Throwable e) {
					throw new EncoderException(e);
				}
			});
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static void copyData(class_3222 oldPlayer, class_3222 newPlayer) {
		// Only inCreativePlus and clientStorage carry over to the new player; noclip,
		// vulnerability, fall damage, pickup and reach start fresh. If either player is not a
		// SidekickPlayer, nothing is copied.
		if (newPlayer instanceof SidekickPlayer n && oldPlayer instanceof SidekickPlayer o) {
			n.sidekick$rawState().inCreativePlus(o.sidekick$rawState().inCreativePlus());
			n.sidekick$rawState().clientStorage(o.sidekick$rawState().clientStorage().method_10553());
		}
	}
	
	private static boolean stackIsOkayForSet(class_3222 player, class_1799 stack) {
		// Both restrictions apply only when method_7338() is false; otherwise any stack is
		// accepted.
		if (!player.method_7338()) {
			if (stack.method_7909() instanceof class_1747 && ((class_1747)stack.method_7909()).method_7711() instanceof class_5552) return false;
			if (stack.method_31574(class_1802.field_8688)) return false;
		}
		return true;
	}

	public static SidekickPlayerState state(Object player) {
		if (player instanceof class_3222) {
			return state((class_3222)player);
		} else {
			// Any non-class_3222 gets a dummy state rather than an exception.
			return SidekickPlayerState.dummy();
		}
	}

	public static RealSidekickPlayerState state(class_3222 player) {
		RealSidekickPlayerState sp = ((SidekickPlayer)player).sidekick$rawState();
		// Every lookup resets the mask from method_7337(), so callers always see the mask for the
		// player's current mode.
		sp.mask(!player.method_7337());
		return sp;
	}

}
