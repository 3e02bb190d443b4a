/*
 * Wraps a CompoundTag, refusing null at construction, and prints as the tag's own text.
 */
package com.ralririo.sidekick.netmc;

import com.ralririo.sidekick.net.NbtCmp;

import net.minecraft.nbt.CompoundTag;

public record NbtCompoundCmp(CompoundTag nbt) implements NbtCmp, NbtWrapper {
	
	public NbtCompoundCmp {
		if (nbt == null) throw new NullPointerException();
	}
	
	@Override
	public String toString() {
		return nbt.toString();
	}
	
}
