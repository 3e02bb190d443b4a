package com.ralririo.sidekick.net;

/**
 * NbtElement that is specifically a compound.
 */
public interface NbtCmp extends NbtEle {

}
