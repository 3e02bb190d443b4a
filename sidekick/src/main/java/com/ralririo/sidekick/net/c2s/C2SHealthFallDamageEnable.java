/*
 * Client-to-server packet carrying one boolean that turns fall damage on or off. It requires the
 * fall-damage capability, and its wire form is that single boolean, which read consumes in the
 * same order.
 */
package com.ralririo.sidekick.net.c2s;

import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.definitions.Capabilities;
import com.ralririo.sidekick.net.definitions.NetC2S;

public record C2SHealthFallDamageEnable(boolean enable) implements C2SPkt {

	@Override
	public Id packetId() {
		return NetC2S.HEALTH_FALLDAMAGE_ENABLE;
	}

	@Override
	public String requiredCapability() {
		return Capabilities.HEALTH_FALLDAMAGE;
	}

	@Override
	public void write(PktSink buf) {
		buf.writeBoolean(enable);
	}

	public static C2SHealthFallDamageEnable read(PktSource buf) {
		return new C2SHealthFallDamageEnable(buf.readBoolean());
	}

}
