/*
 * An item stack value where a zero count means empty; EMPTY uses air with no NBT.
 */
package com.ralririo.sidekick.net;

import org.jetbrains.annotations.Nullable;

public record ItemStk(Id item, int count, @Nullable NbtCmp nbt) {
	
	public static final ItemStk EMPTY = new ItemStk(new Id("minecraft", "air"), 0, null);
	
	@Override
	public String toString() {
		if (count == 0) return "empty";
		return item+(nbt == null ? "" : nbt.toString())+" x"+count;
	}
}
