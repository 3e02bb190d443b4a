package com.ralririo.sidekick.netmc;

import net.minecraft.class_2520;

/**
 * Lets PktHelper.convert(NbtEle) unwrap either wrapper without knowing which one it has.
 */
public interface NbtWrapper {

	class_2520 nbt();
	
}
