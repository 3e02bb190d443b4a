/*
 * A marker subinterface of Pkt with no members of its own.
 */
package com.ralririo.sidekick.net;

public interface S2CPkt extends Pkt {
	
}
