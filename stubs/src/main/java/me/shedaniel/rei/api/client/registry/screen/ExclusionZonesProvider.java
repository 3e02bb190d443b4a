// Stand-in for REI's ExclusionZonesProvider (host API, not the product).
package me.shedaniel.rei.api.client.registry.screen;

import java.util.Collection;
import me.shedaniel.math.Rectangle;

public interface ExclusionZonesProvider<T> {
	Collection<Rectangle> provide(T screen);
}
