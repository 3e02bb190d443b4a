/*
 * Stores a player's feature flags, reach value and client storage tag. Setters always store raw
 * values, while most getters gate them. Every getter except aware and clientStorage returns its
 * stored value only when the mask is off and inCreativePlus is set, so clearing creative-plus
 * disables those features without losing their settings.
 */
package com.ralririo.sidekick.server.data;

import net.minecraft.nbt.CompoundTag;

public final class RealSidekickPlayerState implements SidekickPlayerState {

	private boolean aware;
	private boolean inCreativePlus;
	private boolean noclipping;
	private boolean nopickup;
	private boolean vulnerable;
	private boolean falldamage;
	private double reachHack;
	/**
	 * Starts as an empty tag, so the getter returns a tag before any assignment.
	 */
	private CompoundTag clientStorage = new CompoundTag();

	/**
	 * Package-private; built through SidekickPlayerState.create().
	 */
	RealSidekickPlayerState() {}

	/**
	 * When true, gated getters report off. Example: with inCreativePlus and noclipping stored
	 * true, mask(true) makes noclipping() false and mask(false) makes it true again.
	 */
	private boolean mask = false;
	public void mask(boolean mask) {
		this.mask = mask;
	}

	@Override public boolean aware() { return aware; }
	@Override public void aware(boolean aware) { this.aware = aware; }

	@Override public boolean inCreativePlus() { return !mask && inCreativePlus; }
	@Override public void inCreativePlus(boolean inCreativePlus) { this.inCreativePlus = inCreativePlus; }

	@Override public boolean noclipping() { return !mask && inCreativePlus && noclipping; }
	@Override public void noclipping(boolean noclipping) { this.noclipping = noclipping; }

	@Override public boolean nopickup() { return !mask && inCreativePlus && nopickup; }
	@Override public void nopickup(boolean nopickup) { this.nopickup = nopickup; }

	/**
	 * Reports 0 rather than the stored reach whenever gated off.
	 */
	@Override public double reachHack() { return !mask && inCreativePlus ? reachHack : 0; }
	@Override public void reachHack(double reachHack) { this.reachHack = reachHack; }

	@Override public boolean vulnerable() { return !mask && inCreativePlus && vulnerable; }
	@Override public void vulnerable(boolean vulnerable) { this.vulnerable = vulnerable; }

	@Override public boolean falldamage() { return !mask && inCreativePlus && falldamage; }
	@Override public void falldamage(boolean falldamage) { this.falldamage = falldamage; }

	/**
	 * Returns the held tag itself, so edits to it change this state.
	 */
	@Override public CompoundTag clientStorage() { return clientStorage; }
	@Override public void clientStorage(CompoundTag clientStorage) { this.clientStorage = clientStorage; }

}
