/*
 * Carries a single message string to the client when a switch attempt is refused, gated like the
 * other switch packets by the SWITCH capability.
 */
package com.ralririo.sidekick.net.s2c;

import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.S2CPkt;
import com.ralririo.sidekick.net.definitions.Capabilities;
import com.ralririo.sidekick.net.definitions.NetS2C;

/**
 * Notifies the client that a {@link com.ralririo.sidekick.net.definitions.NetC2S#SWITCH_ENTER switch attempt} has
 * been rejected.
 */
public record S2CSwitchReject(String message) implements S2CPkt {
	@Override
	public Id packetId() {
		return NetS2C.SWITCH_REJECT;
	}

	@Override
	public String requiredCapability() {
		return Capabilities.SWITCH;
	}

	@Override
	public void write(PktSink buf) {
		// The string is the whole body; read pulls it back with readString from the same position.
		buf.writeString(message);
	}

	public static S2CSwitchReject read(PktSource buf) {
		return new S2CSwitchReject(buf.readString());
	}
}
