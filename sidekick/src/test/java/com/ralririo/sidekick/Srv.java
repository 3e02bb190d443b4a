/*
 * Test support for the server-side protocol tests, built on the stub host. join brings the player
 * in, ticks the server, can enter Creative+, and then empties the player's sent-packet list so
 * later checks see only what comes after. send pushes a client-to-server packet and ticks so the
 * server handles it. other adds extra players with a chosen awareness flag and removes them after
 * each test. got turns each custom payload packet on a connection back into its wrapped object: it
 * encodes with the registered play codec and decodes with the s2c coder, so tests compare objects
 * rather than bytes.
 */
package com.ralririo.sidekick;

import com.mojang.authlib.GameProfile;
import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.netmc.ClientPktHelper;
import com.ralririo.sidekick.server.SidekickServer;
import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.AfterEach;
import stubhost.Host;

/** Shared setup for the protocol and server job tests: a joined player, sends, and what the client got. */
abstract class Srv {
	/**
	 * Extra players added by other during one test, emptied from the server's player list by
	 * dropOthers after every test so they don't leak into the next.
	 */
	final List<ServerPlayer> others = new ArrayList<>();

	@AfterEach
	void dropOthers() {
		others.forEach(Host.server.getPlayerList()::remove);
	}

	static ServerPlayer join(boolean creative, boolean plus) {
		Host.join(creative);
		// Three ticks let the join settle before anything is sent or the sent list is cleared.
		Host.tick(3);
		if (plus) send(new com.ralririo.sidekick.net.c2s.C2SSwitchEnter());
		// Everything the join and the enter request produced is dropped here, so got on this
		// player only returns what later steps send.
		Host.player().connection.sent.clear();
		return Host.player();
	}

	static void send(C2SPkt pkt) {
		ClientPktHelper.sendToServer(pkt);
		// Two ticks give the server time to run the packet's handler before the test asserts on
		// its effects.
		Host.tick(2);
	}

	ServerPlayer other(double x, boolean aware) {
		ServerPlayer o = new ServerPlayer(Host.server, Host.server.overworld(), new GameProfile(UUID.randomUUID(), "Other"));
		// Building the listener attaches a connection to o, which the player list and later sends
		// need before placeNewPlayer runs.
		new ServerGamePacketListenerImpl(Host.server, o);
		o.moveTo(x, 0, 0);
		Host.server.getPlayerList().placeNewPlayer(o);
		// Sets the awareness flag in o's Sidekick state after placement, so each test chooses
		// whether this player counts as aware.
		SidekickServer.state(o).aware(aware);
		// Tracking o here is what lets dropOthers remove it again.
		others.add(o);
		return o;
	}

	@SuppressWarnings("unchecked")
	static StreamCodec<FriendlyByteBuf, PktWrapper<?>> coder(boolean c2s, ResourceLocation id) {
		try {
			// The flag picks which static map is read: c2sCoders for client-to-server packets,
			// s2cCoders for the other direction. An id absent from the map makes this method
			// return null.
			var f = Q.API.class.getDeclaredField(c2s ? "c2sCoders" : "s2cCoders");
			f.setAccessible(true);
			return ((Map<ResourceLocation, StreamCodec<FriendlyByteBuf, PktWrapper<?>>>) f.get(null)).get(id);
		} catch (ReflectiveOperationException e) {
			// Any reflection failure is turned into a test failure rather than a checked
			// exception.
			throw new AssertionError(e);
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	static List<Object> got(ServerPlayer p) {
		List<Object> out = new ArrayList<>();
		for (Packet<?> pk : p.connection.sent) {
			// Vanilla packets are skipped; only custom payloads carry this mod's packets.
			if (!(pk instanceof ClientboundCustomPayloadPacket c)) continue;
			ResourceLocation id = c.payload().type().id();
			RegistryFriendlyByteBuf b = new RegistryFriendlyByteBuf(Unpooled.buffer());
			((StreamCodec) PayloadRegistrar.PLAY.get(id).codec()).encode(b, c.payload());
			// The same bytes are decoded with the s2c coder for the id and unwrapped. If no s2c
			// coder exists for the id, coder returns null and this line throws.
			out.add(coder(false, id).decode(b).wrapped());
		}
		return out;
	}
}
