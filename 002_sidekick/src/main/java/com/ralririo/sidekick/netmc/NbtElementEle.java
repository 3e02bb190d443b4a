package com.ralririo.sidekick.netmc;

import com.ralririo.sidekick.net.NbtEle;

import net.minecraft.class_2487;
import net.minecraft.class_2520;

public record NbtElementEle(class_2520 nbt) implements NbtEle, NbtWrapper {
	
	public NbtElementEle {
		if (nbt == null) throw new NullPointerException();
		// Compounds must be NbtCompoundCmp, because PktHelper.convert(NbtCmp) casts to that type.
		if (nbt instanceof class_2487) throw new IllegalArgumentException("Make an NbtCompoundCmp, not an NbtElementEle");
	}
	
	@Override
	public String toString() {
		return nbt.toString();
	}
	
}
