package com.ralririo.sidekick.net;

import org.jetbrains.annotations.Nullable;

public interface Pkt {
	
	Id packetId();
	
	/**
	 * Returns the capability required to send this packet to a client, or null if none is required.
	 */
	@Nullable String requiredCapability();
	
	/**
	 * Writes this packet's payload fields, in order, to the sink.
	 */
	void write(PktSink sink);
	
}
