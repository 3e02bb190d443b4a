/*
 * Carries a transaction id and an NBT compound under the "storage" capability; if decoding the
 * compound fails, read substitutes a sentinel that callers detect with corrupted() or tooLarge(),
 * since data() then throws.
 */
package com.ralririo.sidekick.net.c2s;

import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.NbtCmp;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.definitions.NetC2S;

import java.io.UncheckedIOException;

public record C2SStorage(int transactionId, NbtCmp data) implements C2SPkt {
	// sentinel values marking a payload that could not be read
	private static final NbtCmp CORRUPTED = new NbtCmp() {};
	private static final NbtCmp TOO_LARGE = new NbtCmp() {};

	@Override
	public Id packetId() {
		return NetC2S.STORAGE;
	}

	@Override
	public String requiredCapability() {
		return "storage";
	}

	@Override
	public NbtCmp data() {
		if (data == CORRUPTED || data == TOO_LARGE) {
			throw new IllegalStateException();
		}
		return data;
	}
	public boolean corrupted() {
		return data == CORRUPTED;
	}
	public boolean tooLarge() {
		return data == TOO_LARGE;
	}

	@Override
	public void write(PktSink buf) {
		buf.writeVarInt(transactionId);
		buf.writeNbtCompound(data);
	}

	public static C2SStorage read(PktSource buf) {
		// Read outside the try, so a packet whose compound fails to decode still keeps its
		// transaction id.
		var transactionId = buf.readVarInt();
		try {
			return new C2SStorage(transactionId, buf.readNbtCompound());
		} catch (UncheckedIOException e) {
			return new C2SStorage(transactionId, CORRUPTED);
		} catch (RuntimeException e) {
			return new C2SStorage(transactionId, TOO_LARGE);
		}
	}
}
