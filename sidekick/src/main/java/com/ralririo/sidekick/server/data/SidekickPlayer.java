/*
 * Gives access to the concrete state, whose mask control the interface lacks.
 */
package com.ralririo.sidekick.server.data;

public interface SidekickPlayer {

	RealSidekickPlayerState sidekick$rawState();

}
