/*
 * Defines per-player state as getter/setter pairs, with factories for a fresh mutable state or the
 * shared no-op dummy.
 */
package com.ralririo.sidekick.server.data;

import net.minecraft.nbt.CompoundTag;

public interface SidekickPlayerState {

	boolean aware();
	void aware(boolean aware);

	boolean inCreativePlus();
	void inCreativePlus(boolean inCreativePlus);

	boolean noclipping();
	void noclipping(boolean noclipping);

	boolean nopickup();
	void nopickup(boolean nopickup);

	double reachHack();
	void reachHack(double reachHack);

	boolean vulnerable();
	void vulnerable(boolean vulnerable);

	boolean falldamage();
	void falldamage(boolean falldamage);

	CompoundTag clientStorage();
	void clientStorage(CompoundTag clientStorage);

	/**
	 * Each call yields a new independent state: flags false, reach 0, empty storage.
	 */
	static RealSidekickPlayerState create() {
		return new RealSidekickPlayerState();
	}

	/**
	 * Returns the same singleton every call; writes to it are lost.
	 */
	static SidekickPlayerState dummy() {
		return DummySidekickPlayerState.INSTANCE;
	}

}
