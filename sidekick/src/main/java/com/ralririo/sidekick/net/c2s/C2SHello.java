/*
 * Empty greeting packet: write emits no body and read consumes nothing, returning a new instance.
 */
package com.ralririo.sidekick.net.c2s;

import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.definitions.NetC2S;

public record C2SHello() implements C2SPkt {
	@Override
	public Id packetId() {
		return NetC2S.HELLO;
	}

	@Override
	public String requiredCapability() {
		// Null instead of a capability name, unlike the other packets here.
		return null;
	}

	@Override
	public void write(PktSink buf) {
	}

	public static C2SHello read(PktSource buf) {
		return new C2SHello();
	}
}
