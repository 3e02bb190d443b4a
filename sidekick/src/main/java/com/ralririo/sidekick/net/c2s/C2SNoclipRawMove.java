/*
 * Sends three floats x, y and z under the "noclip/rawmove" capability; read relies on Java
 * evaluating constructor arguments left to right, so the floats come back in the order write
 * emitted them.
 */
package com.ralririo.sidekick.net.c2s;

import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.definitions.NetC2S;

public record C2SNoclipRawMove(float x, float y, float z) implements C2SPkt {
	@Override
	public Id packetId() {
		return NetC2S.NOCLIP_RAWMOVE;
	}

	@Override
	public String requiredCapability() {
		return "noclip/rawmove";
	}

	@Override
	public void write(PktSink buf) {
		buf.writeFloat(x);
		buf.writeFloat(y);
		buf.writeFloat(z);
	}

	public static C2SNoclipRawMove read(PktSource buf) {
		return new C2SNoclipRawMove(buf.readFloat(), buf.readFloat(), buf.readFloat());
	}
}
