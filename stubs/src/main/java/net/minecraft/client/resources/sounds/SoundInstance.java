// Stand-in for the game's playing-sound description (host API, not the product).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
	/**
	 * The only method here; the game's interface declares many more.
	 */
	ResourceLocation getLocation();
}
