/*
 * Wraps a non-compound Minecraft NBT tag as an NbtEle, refusing null and compound tags when
 * constructed.
 */
package com.ralririo.sidekick.netmc;

import com.ralririo.sidekick.net.NbtEle;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public record NbtElementEle(Tag nbt) implements NbtEle, NbtWrapper {
	
	public NbtElementEle {
		if (nbt == null) throw new NullPointerException();
		// Compounds must be NbtCompoundCmp, because PktHelper.convert(NbtCmp) casts to that type.
		if (nbt instanceof CompoundTag) throw new IllegalArgumentException("Make an NbtCompoundCmp, not an NbtElementEle");
	}
	
	@Override
	public String toString() {
		// Text comes straight from the wrapped tag's own rendering.
		return nbt.toString();
	}
	
}
