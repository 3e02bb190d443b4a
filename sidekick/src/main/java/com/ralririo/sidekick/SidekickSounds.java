/*
 * Creates the mod's sound events when the class loads, and init registers those same objects
 * during registry setup on the mod event bus. init needs SidekickForgeAdapter.eventBus to be set
 * already.
 */
package com.ralririo.sidekick;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class SidekickSounds {

	public static final SoundEvent ERROR = create("error");
	public static final SoundEvent NOCLIP_START = create("noclip_start");
	public static final SoundEvent NOCLIP_END = create("noclip_end");
	public static final SoundEvent SET_CHECKPOINT = create("set_checkpoint");
	public static final SoundEvent TELEPORT = create("teleport");

	private static SoundEvent create(String path) {
		return SoundEvent.createVariableRangeEvent(Sidekick.id(path));
	}

	/**
	 * The sounds are registered when the mod bus fires RegisterEvent for sound events.
	 */
	public static void init() {
		// RegisterEvent fires once per registry. register with the SOUND_EVENT key does nothing
		// for the other registries, so no check is needed here.
		SidekickForgeAdapter.eventBus.addListener((RegisterEvent e) -> {
			for (SoundEvent se : new SoundEvent[] { ERROR, NOCLIP_START, NOCLIP_END, SET_CHECKPOINT, TELEPORT }) {
				// The supplier returns the object created above, so the static fields are the
				// registered instances.
				e.register(Registries.SOUND_EVENT, se.getLocation(), () -> se);
			}
		});
	}

}
