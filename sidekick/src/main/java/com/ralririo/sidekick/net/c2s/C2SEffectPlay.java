/*
 * Sends one effect identifier from client to server under the "effect" capability; the body is
 * only that Id, written by write and consumed by read in a single call.
 */
package com.ralririo.sidekick.net.c2s;

import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.definitions.NetC2S;

public record C2SEffectPlay(Id effectId) implements C2SPkt {
	@Override
	public Id packetId() {
		return NetC2S.EFFECT_PLAY;
	}

	@Override
	public String requiredCapability() {
		return "effect";
	}

	@Override
	public void write(PktSink buf) {
		buf.writeId(effectId);
	}

	public static C2SEffectPlay read(PktSource buf) {
		return new C2SEffectPlay(buf.readId());
	}
}
