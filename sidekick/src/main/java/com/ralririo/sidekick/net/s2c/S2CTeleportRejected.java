/*
 * Sends the client a single message string for a refused teleport request, under the
 * TELEPORT_REJECTED id and TELEPORT capability.
 */
package com.ralririo.sidekick.net.s2c;

import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.S2CPkt;
import com.ralririo.sidekick.net.definitions.Capabilities;
import com.ralririo.sidekick.net.definitions.NetS2C;

/**
 * Notifies the client that a {@link com.ralririo.sidekick.net.definitions.NetC2S#TELEPORT teleport request} has been
 * rejected.
 */
public record S2CTeleportRejected(String message) implements S2CPkt {

	@Override
	public Id packetId() {
		return NetS2C.TELEPORT_REJECTED;
	}

	@Override
	public String requiredCapability() {
		return Capabilities.TELEPORT;
	}

	@Override
	public void write(PktSink buf) {
		// Same one-string layout as the switch rejection, but a distinct id and capability keep
		// the two apart.
		buf.writeString(message);
	}

	public static S2CTeleportRejected read(PktSource buf) {
		return new S2CTeleportRejected(buf.readString());
	}
}
