/*
 * Sends one boolean noclipping flag under the "noclip/ondemand" capability, which is distinct from
 * the "noclip/rawmove" capability of the raw-move packet; write and read each handle just that
 * boolean.
 */
package com.ralririo.sidekick.net.c2s;

import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.definitions.NetC2S;

public record C2SNoclipSet(boolean noclipping) implements C2SPkt {
	@Override
	public Id packetId() {
		return NetC2S.NOCLIP_SET;
	}

	@Override
	public String requiredCapability() {
		return "noclip/ondemand";
	}

	@Override
	public void write(PktSink buf) {
		buf.writeBoolean(noclipping);
	}

	public static C2SNoclipSet read(PktSource buf) {
		return new C2SNoclipSet(buf.readBoolean());
	}
}
