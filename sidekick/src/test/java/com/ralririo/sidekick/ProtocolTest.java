/*
 * Builds every registered packet from sample values and round-trips it through its payload codec,
 * with enc and dec wrapping the coder for the packet's direction and id. It also checks exact
 * bytes and decode failures for the wire rules. Through the stub host it checks capability gates,
 * and that the server sends replies only to aware players.
 */
package com.ralririo.sidekick;

import static com.ralririo.sidekick.server.SidekickServer.state;
import static org.junit.jupiter.api.Assertions.*;

import com.ralririo.sidekick.client.SidekickClient;
import com.ralririo.sidekick.client.SidekickClientPlayer;
import com.ralririo.sidekick.client.data.ClientCaps;
import com.ralririo.sidekick.net.*;
import com.ralririo.sidekick.net.c2s.*;
import com.ralririo.sidekick.net.s2c.*;
import com.ralririo.sidekick.netmc.PktHelper;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Set;
import net.minecraft.nbt.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import stubhost.Host;

/** Every packet through QX's payload codecs with the wire rules; capability gating and awareness. */
class ProtocolTest extends Srv {

	/**
	 * Returns one value per record component type, each chosen to test the encoding: a negative
	 * int, non-ASCII text, an item count above one byte, and a compound holding a list. Any other
	 * type gets a set of capability strings.
	 */
	static Object sample(Class<?> t) {
		CompoundTag c = new CompoundTag();
		c.putInt("n", 1);
		ListTag l = new ListTag();
		l.add(StringTag.valueOf("é"));
		c.put("l", l);
		if (t == int.class) return -300;
		if (t == double.class) return 1.5;
		if (t == float.class) return -2.25f;
		if (t == boolean.class) return true;
		if (t == String.class) return "héllo";
		if (t == Id.class) return new Id("sidekick", "a/b");
		if (t == ItemStk.class) return new ItemStk(new Id("minecraft", "stone"), 300, PktHelper.convert(c));
		if (t == NbtCmp.class) return PktHelper.convert(c);
		if (t == NbtEle.class) return PktHelper.convert((Tag) IntTag.valueOf(7));
		return Set.of("switch", "teleport/cross_dim");
	}

	/**
	 * Looks up the id registered for the packet's class and encodes the packet, wrapped in
	 * PktWrapper, with the coder for its direction.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	static FriendlyByteBuf enc(Pkt pkt) {
		FriendlyByteBuf b = new FriendlyByteBuf(Unpooled.buffer());
		var id = QX.Network.ids.get(pkt.getClass());
		coder(pkt instanceof C2SPkt, id.id()).encode(b, new PktWrapper(id, pkt));
		return b;
	}

	/**
	 * Picks the coder by like's direction and packet id, decodes the buffer and unwraps the
	 * packet.
	 */
	static Object dec(Pkt like, io.netty.buffer.ByteBuf b) {
		return coder(like instanceof C2SPkt, PktHelper.convert(like.packetId())).decode(new FriendlyByteBuf(b)).wrapped();
	}

	static String hex(Pkt pkt) {
		return ByteBufUtil.hexDump(enc(pkt));
	}

	@Test
	void everyPacketComesOutEqualThroughItsCodec() throws Exception {
		Host.boot();
		// 28 is the 18 client-to-server plus 10 server-to-client classes that SidekickPackets.init
		// registers.
		assertEquals(28, QX.Network.ids.size());
		for (Class<?> k : QX.Network.ids.keySet()) {
			// Record component types in declaration order are the canonical constructor's
			// parameters, so each packet is built from sample values without naming it.
			Class<?>[] types = Arrays.stream(k.getRecordComponents()).map(c -> c.getType()).toArray(Class<?>[]::new);
			Pkt pkt = (Pkt) k.getDeclaredConstructor(types).newInstance(Arrays.stream(types).map(ProtocolTest::sample).toArray());
			FriendlyByteBuf b = enc(pkt);
			// Records compare by their components, so equality means every field survived the
			// trip.
			assertEquals(pkt, dec(pkt, b), k.getSimpleName());
			// The decoder must consume every byte the encoder wrote.
			assertFalse(b.isReadable());
		}
	}

	@Test
	void wireRules() {
		Host.boot();
		// Ints are varints. 300 is 0b100101100, sent as its low seven bits 0x2C with the continue
		// bit set (0xAC), then 0x02. A negative int always takes five bytes: -16 gives f0 ff ff ff
		// 0f.
		assertEquals("ac02", hex(new S2CStorageAccepted(300)));
		assertEquals("f0ffffff0f", hex(new S2CStorageAccepted(-16)));
		// The string is written as its bytes, 61 62 for "ab", followed by a zero byte.
		assertEquals("616200", hex(new S2CSetCapabilities("ab")));
		// An empty stack is one zero byte, and a single zero byte decodes back to EMPTY.
		assertEquals("00", hex(new C2SSetItemCursor(ItemStk.EMPTY)));
		C2SSetItemCursor plain = new C2SSetItemCursor(new ItemStk(new Id("minecraft", "stone"), 2, null));
		assertEquals(new C2SSetItemCursor(ItemStk.EMPTY), dec(plain, Unpooled.wrappedBuffer(new byte[1])));
		// A non-empty stack is the id after a length byte 0f (15 characters), then the count 02,
		// then a final 00 where the null tag goes.
		assertEquals("0f6d696e6563726166743a73746f6e650200", hex(plain));
		assertEquals(plain, dec(plain, enc(plain)));
		// Six bytes with the continue bit set, followed by 0x01, make a varint longer than five
		// bytes, and decoding it must fail.
		FriendlyByteBuf tooLong = new FriendlyByteBuf(Unpooled.wrappedBuffer(new byte[] {-128, -128, -128, -128, -128, -128, 1}));
		assertThrows(DecoderException.class, () -> dec(new C2SPickupExplicit(0), tooLong));
		// NaN and infinite numbers encode without complaint but are refused on decode.
		C2STeleport nan = new C2STeleport(new Id("minecraft", "overworld"), Double.NaN, 0, 0, 0, 0);
		assertThrows(DecoderException.class, () -> dec(nan, enc(nan)));
		C2STeleport inf = new C2STeleport(new Id("minecraft", "overworld"), 0, 0, 0, Float.POSITIVE_INFINITY, 0);
		assertThrows(DecoderException.class, () -> dec(inf, enc(inf)));
		// With three extra bytes the packet still decodes and the bytes are skipped. A warning
		// naming them goes to stderr, which is captured here and restored in finally.
		FriendlyByteBuf extra = enc(new S2CStorageAccepted(5));
		extra.writeBytes(new byte[3]);
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			assertEquals(new S2CStorageAccepted(5), dec(new S2CStorageAccepted(5), extra));
		} finally {
			System.setErr(err);
		}
		assertFalse(extra.isReadable());
		assertTrue(log.toString().contains("3 unread bytes"), log.toString());
	}

	@Test
	void capabilityGatesOnSendAndArrivalAndServerSendsOnlyToAware() {
		ServerPlayer p = join(true, true);
		// The client's sent list is unchanged and the server's reachHack stays 0, so this
		// C2SReachSet took effect on neither side.
		int sent = Host.mc.player.connection.sent.size();
		send(new C2SReachSet(7));
		assertEquals(sent, Host.mc.player.connection.sent.size());
		assertEquals(0, state(p).reachHack());
		// With the client's capabilities emptied, the leave request has no effect: the server
		// still has Creative+ and so does the client.
		SidekickClient.state().capabilities(ClientCaps.from(Set.of()));
		Q.ClientAPI.sendClientPacket(new C2SSwitchLeave());
		Host.tick(2);
		assertFalse(state(p).inCreativePlus());
		assertTrue(((SidekickClientPlayer) Host.mc.player).sidekick$inCreativePlus());
		p.connection.sent.clear();
		// When the server holds the player as unaware, it still applies the enter but sends
		// nothing back.
		state(p).aware(false);
		Q.ClientAPI.sendClientPacket(new C2SSwitchEnter());
		Host.tick(2);
		assertTrue(state(p).inCreativePlus());
		assertTrue(p.connection.sent.isEmpty());
	}
}
