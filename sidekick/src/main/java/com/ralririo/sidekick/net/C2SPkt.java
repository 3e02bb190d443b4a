/*
 * A marker subinterface of Pkt that declares no members of its own.
 */
package com.ralririo.sidekick.net;

public interface C2SPkt extends Pkt {
	
}
