/*
 * Empty packet under the "switch" capability: write emits nothing and read consumes nothing,
 * returning a fresh instance; the leave packet shares that capability.
 */
package com.ralririo.sidekick.net.c2s;

import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.definitions.NetC2S;

public record C2SSwitchEnter() implements C2SPkt {
	@Override
	public Id packetId() {
		return NetC2S.SWITCH_ENTER;
	}

	@Override
	public String requiredCapability() {
		return "switch";
	}

	@Override
	public void write(PktSink buf) {
	}

	public static C2SSwitchEnter read(PktSource buf) {
		return new C2SSwitchEnter();
	}
}
