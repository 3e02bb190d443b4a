// Stand-in for the game's client-side level (host API, not the product).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }

	/** Sounds the local player causes are played through the sound manager; others arrive from the server. */
	@Override
	public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		Minecraft mc = Minecraft.getInstance();
		if (except == mc.player) mc.getSoundManager().play(new SimpleSoundInstance(sound, source, volume, pitch, x, y, z));
	}
	@Override
	public void playSound(Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
		// Plays at the entity's current position; the game binds the sound to the entity so that
		// it follows it.
		playSound(except, entity.getX(), entity.getY(), entity.getZ(), sound, source, volume, pitch);
	}
}
