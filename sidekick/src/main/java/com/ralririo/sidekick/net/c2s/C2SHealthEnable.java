package com.ralririo.sidekick.net.c2s;

import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.definitions.NetC2S;

public record C2SHealthEnable(boolean enable) implements C2SPkt {
	@Override
	public Id packetId() {
		return NetC2S.HEALTH_ENABLE;
	}

	@Override
	public String requiredCapability() {
		// Shares the "health" capability with the set-health packet; the fall-damage toggle has its own.
		return "health";
	}

	@Override
	public void write(PktSink buf) {
		buf.writeBoolean(enable);
	}

	public static C2SHealthEnable read(PktSource buf) {
		return new C2SHealthEnable(buf.readBoolean());
	}
}
