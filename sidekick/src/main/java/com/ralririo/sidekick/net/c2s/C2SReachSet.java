/*
 * Sends one reach value under the "reach" capability; write uses writeDouble and read uses
 * readDouble, so both sides agree on a double rather than the float the health packet uses.
 */
package com.ralririo.sidekick.net.c2s;

import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.definitions.NetC2S;

public record C2SReachSet(double reach) implements C2SPkt {
	@Override
	public Id packetId() {
		return NetC2S.REACH_SET;
	}

	@Override
	public String requiredCapability() {
		return "reach";
	}

	@Override
	public void write(PktSink buf) {
		buf.writeDouble(reach);
	}

	public static C2SReachSet read(PktSource buf) {
		return new C2SReachSet(buf.readDouble());
	}
}
