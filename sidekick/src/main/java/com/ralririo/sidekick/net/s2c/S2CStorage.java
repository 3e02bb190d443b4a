/*
 * Sends one NbtCmp value from server to client under the STORAGE id and capability; that value is
 * the entire body, so write and read each touch only it, in the same form.
 */
package com.ralririo.sidekick.net.s2c;

import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.NbtCmp;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.S2CPkt;
import com.ralririo.sidekick.net.definitions.Capabilities;
import com.ralririo.sidekick.net.definitions.NetS2C;

public record S2CStorage(NbtCmp data) implements S2CPkt {
	@Override
	public Id packetId() {
		return NetS2C.STORAGE;
	}

	@Override
	public String requiredCapability() {
		return Capabilities.STORAGE;
	}

	@Override
	public void write(PktSink buf) {
		buf.writeNbtCompound(data);
	}

	public static S2CStorage read(PktSource buf) {
		return new S2CStorage(buf.readNbtCompound());
	}
}
