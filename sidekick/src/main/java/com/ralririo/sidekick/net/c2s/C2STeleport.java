/*
 * Client request to move to a dimension and position with a facing. write and read define its wire
 * form, and requiredCapability names the capability the sender must hold.
 */
package com.ralririo.sidekick.net.c2s;

import com.ralririo.sidekick.net.C2SPkt;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.definitions.NetC2S;

public record C2STeleport(Id dim, double x, double y, double z, float yaw, float pitch) implements C2SPkt {
	@Override
	public Id packetId() {
		return NetC2S.TELEPORT;
	}

	@Override
	public String requiredCapability() {
		return "teleport";
	}

	@Override
	public void write(PktSink buf) {
		// The field order here must match read. ProtocolTest expects NaN or infinite values to be
		// refused when this packet is decoded.
		buf.writeId(dim);
		buf.writeDouble(x);
		buf.writeDouble(y);
		buf.writeDouble(z);
		buf.writeFloat(yaw);
		buf.writeFloat(pitch);
	}

	public static C2STeleport read(PktSource buf) {
		// Java evaluates arguments left to right, so the reads happen in the same order write
		// used.
		return new C2STeleport(buf.readId(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.readFloat());
	}
}
