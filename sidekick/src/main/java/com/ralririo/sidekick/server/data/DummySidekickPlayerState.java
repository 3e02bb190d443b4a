/*
 * Null-object state: every getter reports false or zero and every setter discards its argument, so
 * callers can read and write without checking for a real player state.
 */
package com.ralririo.sidekick.server.data;

import net.minecraft.nbt.CompoundTag;

public final class DummySidekickPlayerState implements SidekickPlayerState {

	/**
	 * Single shared instance; the private constructor keeps it the only one.
	 */
	static final DummySidekickPlayerState INSTANCE = new DummySidekickPlayerState();

	private DummySidekickPlayerState() {}

	@Override public boolean aware() { return false; }
	@Override public void aware(boolean aware) {}

	@Override public boolean inCreativePlus() { return false; }
	@Override public void inCreativePlus(boolean inCreativePlus) {}

	@Override public boolean noclipping() { return false; }
	@Override public void noclipping(boolean noclipping) {}

	@Override public boolean nopickup() { return false; }
	@Override public void nopickup(boolean nopickup) {}

	@Override public double reachHack() { return 0; }
	@Override public void reachHack(double reachHack) {}

	@Override public boolean vulnerable() { return false; }
	@Override public void vulnerable(boolean vulnerable) {}

	@Override public boolean falldamage() { return false; }
	@Override public void falldamage(boolean falldamage) {}

	/**
	 * Unlike the other getters this throws instead of returning an empty tag, so code must not
	 * read client storage from the dummy, even though writing it is silently ignored.
	 */
	@Override public CompoundTag clientStorage() { throw new UnsupportedOperationException(); }
	@Override public void clientStorage(CompoundTag clientStorage) {}

}
