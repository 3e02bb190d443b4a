package com.ralririo.sidekick.net.s2c;

import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.net.PktSink;
import com.ralririo.sidekick.net.PktSource;
import com.ralririo.sidekick.net.S2CPkt;
import com.ralririo.sidekick.net.definitions.NetS2C;

import java.util.HashSet;
import java.util.Set;

public record S2CSetCapabilities(Set<String> capabilities) implements S2CPkt {
	public S2CSetCapabilities {
		// Stored as an immutable copy; Set.copyOf throws on null elements, and a null set stays
		// null.
		capabilities = capabilities == null ? null : Set.copyOf(capabilities);
	}

	/**
	 * Set.of throws on duplicate or null arguments.
	 */
	public S2CSetCapabilities(String... capabilities) {
		this(Set.of(capabilities));
	}

	@Override
	public Id packetId() {
		return NetS2C.SET_CAPABILITIES;
	}

	@Override
	public String requiredCapability() {
		return null;
	}

	@Override
	public void write(PktSink sink) {
		for (String s : capabilities) {
			sink.writeNulString(s);
		}
	}

	public static S2CSetCapabilities read(PktSource buf) {
		var bldr = new HashSet<String>();
		// There is no count on the wire, so strings are read until the payload runs out.
		while (buf.hasData()) {
			bldr.add(buf.readNulString());
		}
		return new S2CSetCapabilities(bldr);
	}
}
