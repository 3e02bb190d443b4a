/*
 * A marker type for NBT elements, with END as the shared end-tag element.
 */
package com.ralririo.sidekick.net;

public interface NbtEle {
	
	NbtEle END = new NbtEle() {
		@Override
		public String toString() {
			return "END";
		}
	};
	
}
