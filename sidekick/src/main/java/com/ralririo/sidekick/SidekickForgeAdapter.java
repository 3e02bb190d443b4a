/*
 * Entry point that the loader constructs with the mod event bus. It stores the bus, then runs
 * common initialization and, only on the client, client initialization.
 */
package com.ralririo.sidekick;

import com.ralririo.sidekick.client.SidekickClient;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("sidekick")
public class SidekickForgeAdapter {

	/**
	 * The mod event bus; set before initialization so registration listeners can be added to it.
	 */
	public static IEventBus eventBus;

	public SidekickForgeAdapter(IEventBus bus) {
		// Must be set before any code adds listeners to eventBus, as SidekickSounds.init does;
		// otherwise those listeners would have no bus to join.
		eventBus = bus;
		new Sidekick().onInitialize();
		if (Q.Loader.isClient()) {
			new SidekickClient().onInitializeClient();
		}
	}

}
