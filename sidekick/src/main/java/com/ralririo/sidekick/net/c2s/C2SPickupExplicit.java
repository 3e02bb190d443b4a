/*
 * Sends one integer entity id under "pickup/client_initiated", a capability distinct from the
 * plain "pickup" toggle; the id is written as a VarInt, so read must use readVarInt to match.
 */
package com.ralririo.sidekick.net.c2s;

import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.definitions.NetC2S;

public record C2SPickupExplicit(int entityId) implements C2SPkt {
	@Override
	public Id packetId() {
		return NetC2S.PICKUP_EXPLICIT;
	}

	@Override
	public String requiredCapability() {
		return "pickup/client_initiated";
	}

	@Override
	public void write(PktSink buf) {
		buf.writeVarInt(entityId);
	}

	public static C2SPickupExplicit read(PktSource buf) {
		return new C2SPickupExplicit(buf.readVarInt());
	}
}
