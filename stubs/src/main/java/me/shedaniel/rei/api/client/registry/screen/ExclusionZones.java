// Stand-in for REI's ExclusionZones registry (host API, not the product).
package me.shedaniel.rei.api.client.registry.screen;

public interface ExclusionZones {
	<T> void register(Class<? extends T> screenClass, ExclusionZonesProvider<? extends T> provider);
}
