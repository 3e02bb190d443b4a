// Stand-in for the game's sound manager: records what it is asked to play (host API, not the product).
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
	/** A sound asked for, with its delay in ticks (0 for play). */
	public record Played(SoundInstance sound, int delay) {}
	public final List<Played> played = new ArrayList<>();
	/**
	 * Only records the request and plays nothing, unlike the game's manager.
	 */
	public void play(SoundInstance sound) { played.add(new Played(sound, 0)); }
	public void playDelayed(SoundInstance sound, int delay) { played.add(new Played(sound, delay)); }
}
