/*
 * Sends one boolean pickup flag under the "pickup" capability, which differs from the
 * "pickup/client_initiated" capability of the explicit-pickup packet; the body is just that
 * boolean.
 */
package com.ralririo.sidekick.net.c2s;

import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.definitions.NetC2S;

public record C2SPickupSet(boolean pickup) implements C2SPkt {
	@Override
	public Id packetId() {
		return NetC2S.PICKUP_SET;
	}

	@Override
	public String requiredCapability() {
		return "pickup";
	}

	@Override
	public void write(PktSink buf) {
		buf.writeBoolean(pickup);
	}

	public static C2SPickupSet read(PktSource buf) {
		return new C2SPickupSet(buf.readBoolean());
	}
}
