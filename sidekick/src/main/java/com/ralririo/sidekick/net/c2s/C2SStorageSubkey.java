/*
 * Carries a transaction id, a string key and an NBT element under the "storage" capability; a
 * failed element decode is replaced by a sentinel, detected with corrupted() or tooLarge(), and
 * data() throws IllegalStateException for either.
 */
package com.ralririo.sidekick.net.c2s;

import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.NbtEle;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.definitions.NetC2S;

import java.io.UncheckedIOException;

public record C2SStorageSubkey(int transactionId, String key, NbtEle data) implements C2SPkt {
	// sentinel values marking a payload that could not be read
	private static final NbtEle CORRUPTED = new NbtEle() {};
	private static final NbtEle TOO_LARGE = new NbtEle() {};

	@Override
	public Id packetId() {
		return NetC2S.STORAGE_SUBKEY;
	}

	@Override
	public String requiredCapability() {
		return "storage";
	}

	@Override
	public NbtEle data() {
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
		buf.writeString(key);
		buf.writeNbt(data);
	}

	public static C2SStorageSubkey read(PktSource buf) {
		// The id and key are read before the try, so a bad payload still yields a packet keeping
		// both; a failure inside readString propagates uncaught.
		var transactionId = buf.readVarInt();
		var key = buf.readString();
		try {
			return new C2SStorageSubkey(transactionId, key, buf.readNbt());
		} catch (UncheckedIOException e) {
			return new C2SStorageSubkey(transactionId, key, CORRUPTED);
		} catch (RuntimeException e) {
			return new C2SStorageSubkey(transactionId, key, TOO_LARGE);
		}
	}
}
