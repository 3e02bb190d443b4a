/*
 * Server-to-client packet that sends the client its set of capability strings and needs no
 * capability itself. Strings go out one after another with no count, so read keeps taking strings
 * until the source has no data left.
 */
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
		// Keeps an unmodifiable copy; Set.copyOf rejects null elements, while a null set is kept
		// as null.
		capabilities = capabilities == null ? null : Set.copyOf(capabilities);
	}
	
	public S2CSetCapabilities(String... capabilities) {
		// Set.of throws IllegalArgumentException on repeated strings, e.g. ("a", "a").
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
	public void write(PktSink buf) {
		for (String s : capabilities) {
			if (s == null) continue;
			buf.writeNulString(s);
		}
	}
	
	public static S2CSetCapabilities read(PktSource buf) {
		HashSet<String> bldr = new HashSet<>();
		while (buf.hasData()) {
			// Repeated strings on the wire collapse into one set entry.
			bldr.add(buf.readNulString());
		}
		return new S2CSetCapabilities(bldr);
	}

}
