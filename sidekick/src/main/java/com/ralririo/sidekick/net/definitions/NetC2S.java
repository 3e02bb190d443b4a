package com.ralririo.sidekick.net.definitions;

import com.ralririo.sidekick.net.Id;

/**
 * Definitions of packets sent from the client to the server. All built-in packets are in the "sidekick" namespace,
 * interested mods should define their own namespaces for custom packets.
 * @see NetS2C
 */
public class NetC2S {
	/**
	 * Some Ids here equal their NetS2C counterparts (SWITCH_ENTER, EFFECT_PLAY, STORAGE), so an Id
	 * does not identify a packet without its direction.
	 */
	public static final Id HELLO = new Id("sidekick", "hello");
	/**
	 * @see NetS2C#SWITCH_ENTER
	 */
	public static final Id SWITCH_ENTER = new Id("sidekick", "switch/enter");
	/**
	 * @see NetS2C#SWITCH_LEAVE
	 */
	public static final Id SWITCH_LEAVE = new Id("sidekick", "switch/leave");
	/**
	 * @see NetS2C#EFFECT_PLAY
	 */
	public static final Id EFFECT_PLAY = new Id("sidekick", "effect/play");
	public static final Id NOCLIP_SET = new Id("sidekick", "noclip/set");
	public static final Id NOCLIP_RAWMOVE = new Id("sidekick", "noclip/rawmove");
	/**
	 * Cross-dimension destinations also need Capabilities.TELEPORT_CROSS_DIM; refusals come back
	 * as S2CTeleportRejected.
	 */
	public static final Id TELEPORT = new Id("sidekick", "teleport");
	/**
	 * @see NetS2C#STORAGE
	 */
	public static final Id STORAGE = new Id("sidekick", "storage");
	public static final Id STORAGE_SUBKEY = new Id("sidekick", "storage/subkey");
	public static final Id SET_ITEM_CURSOR = new Id("sidekick", "set_item/cursor");
	public static final Id SET_ITEM_SLOT = new Id("sidekick", "set_item/slot");
	public static final Id PICKUP_SET = new Id("sidekick", "pickup/set");
	public static final Id PICKUP_EXPLICIT = new Id("sidekick", "pickup/explicit");
	public static final Id ATTRIBUTE_MODIFY = new Id("sidekick", "attribute/modify");
	/**
	 * Needs Capabilities.REACH; amounts outside the vanilla range also need UNLIMITED_REACH.
	 */
	public static final Id REACH_SET = new Id("sidekick", "reach/set");
	public static final Id HEALTH_ENABLE = new Id("sidekick", "health/enable");
	public static final Id HEALTH_SET = new Id("sidekick", "health/set");
	public static final Id HEALTH_FALLDAMAGE_ENABLE = new Id("sidekick", "health/falldamage/enable");
}
