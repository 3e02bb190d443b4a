// Stand-in for REI's REIClientPlugin (host API, not the product).
package me.shedaniel.rei.api.client.plugins;

import me.shedaniel.rei.api.client.registry.screen.ExclusionZones;

public interface REIClientPlugin {
	default void registerExclusionZones(ExclusionZones zones) {}
}
