package com.ralririo.sidekick.net.s2c;

import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.S2CPkt;
import com.ralririo.sidekick.net.definitions.Capabilities;
import com.ralririo.sidekick.net.definitions.NetS2C;

/**
 * Can be used to dispatch custom effects to other players. Effects need not be defined by SideKick, any Id can be
 * used.
 */
public record S2CEffectPlay(int entityId, double x, double y, double z, Id effectId) implements S2CPkt {
	@Override
	public Id packetId() {
		return NetS2C.EFFECT_PLAY;
	}

	@Override
	public String requiredCapability() {
		return Capabilities.EFFECT;
	}

	/**
	 * The wire order is entityId, x, y, z, effectId, and read() consumes the same order, so change
	 * both together.
	 */
	@Override
	public void write(PktSink buf) {
		buf.writeInt(entityId);
		buf.writeDouble(x);
		buf.writeDouble(y);
		buf.writeDouble(z);
		buf.writeId(effectId);
	}

	/**
	 * Java evaluates arguments left to right, so the reads happen in constructor-parameter order.
	 */
	public static S2CEffectPlay read(PktSource buf) {
		return new S2CEffectPlay(buf.readInt(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readId());
	}
}
