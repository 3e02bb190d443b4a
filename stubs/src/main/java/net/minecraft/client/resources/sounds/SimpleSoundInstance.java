// Stand-in for the game's plain sound instance (host API, not the product).
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Only the location can be read back here; the game's class also exposes source, volume, pitch and
 * position.
 */
public class SimpleSoundInstance implements SoundInstance {
	private final ResourceLocation location;
	private final SoundSource source;
	private final float volume, pitch;
	private final double x, y, z;
	private final boolean relative;

	public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, double x, double y, double z) {
		this(sound.getLocation(), source, volume, pitch, false, x, y, z);
	}
	public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch, boolean relative, double x, double y, double z) {
		this.location = location; this.source = source; this.volume = volume; this.pitch = pitch;
		this.relative = relative; this.x = x; this.y = y; this.z = z;
	}
	public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) {
		return new SimpleSoundInstance(sound.getLocation(), SoundSource.MASTER, volume, pitch, true, 0, 0, 0);
	}
	@Override public ResourceLocation getLocation() { return location; }
}
