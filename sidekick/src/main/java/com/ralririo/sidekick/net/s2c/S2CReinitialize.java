/*
 * Field-less server-to-client packet under the REINITIALIZE id; its body is empty on the wire, and
 * read consumes nothing to match.
 */
package com.ralririo.sidekick.net.s2c;

import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.S2CPkt;
import com.ralririo.sidekick.net.definitions.NetS2C;

/**
 * Tells the client to reset itself and start over.
 */
public record S2CReinitialize() implements S2CPkt {
	@Override
	public Id packetId() {
		return NetS2C.REINITIALIZE;
	}

	@Override
	public String requiredCapability() {
		// Null in place of a capability name, while each of the other packets in this set names
		// one.
		return null;
	}

	@Override
	public void write(PktSink buf) {
	}

	public static S2CReinitialize read(PktSource buf) {
		return new S2CReinitialize();
	}
}
