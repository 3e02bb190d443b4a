/*
 * Exposes the Minecraft NBT Tag that a wrapper type holds.
 */
package com.ralririo.sidekick.netmc;

import net.minecraft.nbt.Tag;

public interface NbtWrapper {

	Tag nbt();
	
}
