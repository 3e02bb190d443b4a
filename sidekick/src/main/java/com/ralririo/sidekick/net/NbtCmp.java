package com.ralririo.sidekick.net;

/**
 * NbtEle that is specifically a compound.
 */
public interface NbtCmp extends NbtEle {

}
