/*
 * The interface constant mc gives every implementer the client instance without a lookup.
 */
package com.ralririo.sidekick.client;

import net.minecraft.client.Minecraft;

/**
 * Gives implementers the client as mc. It is read once, when the interface first initializes.
 */
public interface IHasAClient {

	Minecraft mc = Minecraft.getInstance();

}
