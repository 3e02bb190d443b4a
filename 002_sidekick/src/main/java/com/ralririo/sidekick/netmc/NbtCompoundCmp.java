package com.ralririo.sidekick.netmc;

import com.ralririo.sidekick.net.NbtCmp;

import net.minecraft.class_2487;

public record NbtCompoundCmp(class_2487 nbt) implements NbtCmp, NbtWrapper {
	
	/**
	 * Null is rejected up front so toString and unwrapping never see it.
	 */
	public NbtCompoundCmp {
		if (nbt == null) throw new NullPointerException();
	}
	
	@Override
	public String toString() {
		return nbt.toString();
	}
	
}
