/*
 * Exposes a client state object and a reinitialize operation with no arguments.
 */
package com.ralririo.sidekick.client;

import com.ralririo.sidekick.client.data.SidekickClientState;

public interface SidekickNetHandler {

	SidekickClientState sidekick$state();

	void sidekick$reinitialize();

}
