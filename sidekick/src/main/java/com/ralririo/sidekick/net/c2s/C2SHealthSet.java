/*
 * Sends one float health value under the "health" capability, the same capability the
 * health-enable toggle reports; read decodes exactly the one float that write emits.
 */
package com.ralririo.sidekick.net.c2s;

import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.definitions.NetC2S;

public record C2SHealthSet(float health) implements C2SPkt {
	@Override
	public Id packetId() {
		return NetC2S.HEALTH_SET;
	}

	@Override
	public String requiredCapability() {
		return "health";
	}

	@Override
	public void write(PktSink buf) {
		buf.writeFloat(health);
	}

	public static C2SHealthSet read(PktSource buf) {
		return new C2SHealthSet(buf.readFloat());
	}
}
