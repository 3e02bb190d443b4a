package com.ralririo.sidekick.net.definitions;

/**
 * All defined capability strings Sidekick might see.
 */
@SuppressWarnings("all")
public class Capabilities {

	// CORE CAPABILITIES
	
	/**
	 * This capability signals that a player has Sidekick.
	 */
	public static final String SWITCH = "switch";
	
	// API CAPABILITIES
	
	/**
	 * This capability signals that a player is capable of applying effects.
	 */
	public static final String EFFECT = "effect";
	
	/**
	 * This capability signals that a player is capable of noclip on demand.
	 */
	public static final String NOCLIP_ONDEMAND = "noclip/ondemand";
	
	/**
	 * This capability signals that a player is always capable of noclip. This does not mean
	 * noclip is always active.
	 */
	public static final String NOCLIP_ALWAYS = "noclip/always";
	
	/**
	 * This capability signals that a player is capable of noclip that moves them into
	 * walls without validation.
	 */
	public static final String NOCLIP_RAWMOVE = "noclip/rawmove";

	/**
	 * This capability signals that a player is capable of teleporting to other players.
	 */
	public static final String TELEPORT = "teleport";
	
	/**
	 * This capability signals that a player is capable of teleporting to other players
	 * across dimensions.
	 * 
	 * <p>Implies {@link #TELEPORT}.
	 */
	public static final String TELEPORT_CROSS_DIM = "teleport/cross_dim";
	
	/**
	 * This capability signals that a player is capable of editing persistent storage.
	 */
	public static final String STORAGE = "storage";
	
	/**
	 * This capability signals that a player is capable of setting items in their
	 * inventory.
	 */
	public static final String SET_ITEM = "set_item";
	
	/**
	 * These strings travel as NUL-terminated text in S2CSetCapabilities and are matched by exact
	 * equality. Changing a value breaks agreement with a peer still using the old one, and no
	 * value may contain a NUL character.
	 */
	public static final String PICKUP = "pickup";

	public static final String PICKUP_CLIENT_INITIATED = "pickup/client_initiated";
	
	/**
	 * A generic "the client has an attribute modifier system".
	 */
	public static final String ATTRIBUTE = "attribute";
	
	/**
	 * Each reach attribute variant is its own capability string. Holding one says nothing about
	 * the others, since checks are exact set membership.
	 */
	public static final String ATTRIBUTE_FABRIC_REACH = "attribute/fabric_reach";
	
	public static final String ATTRIBUTE_FORGE_REACH = "attribute/forge_reach";
	
	public static final String ATTRIBUTE_OLD_FORGE_REACH = "attribute/old_forge_reach";

	public static final String ATTRIBUTE_1205_REACH = "attribute/1205_reach";

	public static final String ATTRIBUTE_1212_REACH = "attribute/1212_reach";

	public static final String REACH = "reach";
	
	public static final String UNLIMITED_REACH = "unlimited/reach";
	
	public static final String UNLIMITED_SPEED = "unlimited/speed";
	
	public static final String HEALTH = "health";
	
	/**
	 * Gates C2SHealthFallDamageEnable: the client will not send that packet unless the server's
	 * capability set holds this exact string.
	 */
	public static final String HEALTH_FALLDAMAGE = "health/falldamage";
	
	public static final String FACADE_ITEMS = "facade_items";

}
