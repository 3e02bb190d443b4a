/*
 * A do-nothing SidekickPlayerState shared through one static instance: every boolean getter
 * returns false and every setter discards its argument.
 */
package com.ralririo.sidekick.data;

import com.ralririo.nbt.tag.NBTCompound;

public final class DummySidekickPlayerState implements SidekickPlayerState {

	/**
	 * The single shared instance; the private constructor below blocks any other.
	 */
	static final DummySidekickPlayerState INSTANCE = new DummySidekickPlayerState();

	private DummySidekickPlayerState() {}

	@Override public boolean aware() { return false; }
	@Override public void aware(boolean aware) {}

	@Override public boolean inCreativePlus() { return false; }
	@Override public void inCreativePlus(boolean inCreativePlus) {}

	@Override public boolean nopickup() { return false; }
	@Override public void nopickup(boolean nopickup) {}

	@Override public boolean vulnerable() { return false; }
	@Override public void vulnerable(boolean vulnerable) {}

	@Override public boolean falldamage() { return false; }
	@Override public void falldamage(boolean falldamage) {}
	@Override public boolean falldamageSet() { return false; }
	@Override public void falldamageSet(boolean falldamageSet) {}

	/**
	 * Unlike the boolean getters, reading client storage throws rather than returning an empty
	 * compound, so callers must not read it from this state.
	 */
	@Override public NBTCompound clientStorage() { throw new UnsupportedOperationException(); }
	@Override public void clientStorage(NBTCompound clientStorage) {}
	
}
