// Stand-in for the game's resource manager (host API, not the product).
package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceManager {
	Optional<Resource> getResource(ResourceLocation location);
}
