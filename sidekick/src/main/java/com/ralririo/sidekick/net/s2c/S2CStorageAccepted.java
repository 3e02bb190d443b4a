/*
 * Tells the client, by transaction number alone, that a storage change it asked for went through;
 * the body is that one number, encoded as a VarInt.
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
 * has been accepted.
 */
public record S2CStorageAccepted(int transactionId) implements S2CPkt {

	@Override
	public Id packetId() {
		return NetS2C.STORAGE_ACCEPTED;
	}

	@Override
	public String requiredCapability() {
		return Capabilities.STORAGE;
	}

	@Override
	public void write(PktSink buf) {
		// Must stay a VarInt: read decodes with readVarInt, and any other width would misalign the
		// client's parse.
		buf.writeVarInt(transactionId);
	}

	public static S2CStorageAccepted read(PktSource buf) {
		return new S2CStorageAccepted(buf.readVarInt());
	}
}
