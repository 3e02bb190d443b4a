/*
 * Counterpart of the enter packet for SWITCH_LEAVE: no fields, SWITCH capability, and an empty
 * body, so the id is the whole message.
 */
package com.ralririo.sidekick.net.s2c;

import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.S2CPkt;
import com.ralririo.sidekick.net.definitions.Capabilities;
import com.ralririo.sidekick.net.definitions.NetS2C;

public record S2CSwitchLeave() implements S2CPkt {
	@Override
	public Id packetId() {
		return NetS2C.SWITCH_LEAVE;
	}

	@Override
	public String requiredCapability() {
		return Capabilities.SWITCH;
	}

	@Override
	public void write(PktSink buf) {
	}

	/**
	 * Reads nothing because write emits nothing; adding a field means changing both together.
	 */
	public static S2CSwitchLeave read(PktSource buf) {
		return new S2CSwitchLeave();
	}
}
