package com.ralririo.sidekick.net.c2s;

import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.definitions.NetC2S;

public record C2SHealthFallDamageEnable(boolean enable) implements C2SPkt {
	@Override
	public Id packetId() {
		return NetC2S.HEALTH_FALLDAMAGE_ENABLE;
	}

	@Override
	public String requiredCapability() {
		// Gated by the same "health" capability as the enable toggle, not by a fall-damage
		// capability of its own.
		return "health";
	}

	@Override
	public void write(PktSink buf) {
		buf.writeBoolean(enable);
	}

	public static C2SHealthFallDamageEnable read(PktSource buf) {
		return new C2SHealthFallDamageEnable(buf.readBoolean());
	}
}
