/*
 * Every item, placement, pickup, icon and activity call is forwarded to the wrapped slot, so only
 * x and y belong to this object. The wrapper and the slot it wraps read and write the same
 * container position, so a change made through either shows in both.
 */
package com.ralririo.sidekick;

import com.mojang.datafixers.util.Pair;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Shows another slot at new coordinates. Item and container behaviour is the wrapped slot's, so
 * special slots (armor, crafting result) keep their rules.
 */
public class DelegateSlot extends Slot {

	/**
	 * Public so code holding the wrapper can reach the slot it shows.
	 */
	public final Slot delegate;

	public DelegateSlot(Slot delegate, int x, int y) {
		// Passing the wrapped slot's container and container index keeps the inherited fields in
		// line with it. Code that reads those fields directly, rather than through the overridden
		// methods, still sees the same container position.
		super(delegate.container, delegate.getContainerSlot(), x, y);
		this.delegate = delegate;
	}

	@Override
	public ItemStack getItem() {
		return delegate.getItem();
	}

	@Override
	public boolean hasItem() {
		return delegate.hasItem();
	}

	@Override
	public void set(ItemStack stack) {
		delegate.set(stack);
	}

	@Override
	public void setByPlayer(ItemStack stack) {
		delegate.setByPlayer(stack);
	}

	@Override
	public void setChanged() {
		delegate.setChanged();
	}

	@Override
	public int getMaxStackSize() {
		return delegate.getMaxStackSize();
	}

	@Override
	public int getMaxStackSize(ItemStack stack) {
		return delegate.getMaxStackSize(stack);
	}

	@Override
	public boolean mayPlace(ItemStack stack) {
		return delegate.mayPlace(stack);
	}

	@Override
	public boolean mayPickup(Player player) {
		return delegate.mayPickup(player);
	}

	@Override
	public ItemStack remove(int amount) {
		return delegate.remove(amount);
	}

	@Override
	public void onTake(Player player, ItemStack stack) {
		delegate.onTake(player, stack);
	}

	@Override
	public Pair<ResourceLocation, ResourceLocation> getNoItemIcon() {
		return delegate.getNoItemIcon();
	}

	/**
	 * A hidden wrapped slot makes the wrapper hidden too.
	 */
	@Override
	public boolean isActive() {
		return delegate.isActive();
	}

}
