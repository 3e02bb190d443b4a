/*
 * Reports a refused storage change back to the client as a transaction number plus a text message,
 * under the STORAGE capability.
 */
package com.ralririo.sidekick.net.s2c;

import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.S2CPkt;
import com.ralririo.sidekick.net.definitions.Capabilities;
import com.ralririo.sidekick.net.definitions.NetS2C;

/**
 * Notifies the client that a {@link com.ralririo.sidekick.net.definitions.NetC2S#STORAGE state modification attempt}
 * has been rejected.
 */
public record S2CStorageRejected(int transactionId, String message) implements S2CPkt {

	@Override
	public Id packetId() {
		return NetS2C.STORAGE_REJECTED;
	}

	@Override
	public String requiredCapability() {
		return Capabilities.STORAGE;
	}

	@Override
	public void write(PktSink buf) {
		// Field order is the wire contract: VarInt transaction number first, then the string, just
		// as read consumes them in its left-to-right argument order.
		buf.writeVarInt(transactionId);
		buf.writeString(message);
	}

	public static S2CStorageRejected read(PktSource buf) {
		return new S2CStorageRejected(buf.readVarInt(), buf.readString());
	}
}
