package com.ralririo.sidekick.net.definitions;

/**
 * Definitions of capability strings used in {@link S2CSetCapabilities}.
 */
public class Capabilities {

	/**
	 * {@link S2CSwitchEnter} and {@link S2CSwitchLeave}
	 */
	public static final String SWITCH = "switch";
	/**
	 * {@link S2CEffectPlay}
	 */
	public static final String EFFECT = "effect";
	/**
	 * S2CSetCapabilities writes these values with writeNulString and reads strings until the
	 * packet ends, so the other side sees only the strings, not the field names.
	 */
	public static final String NOCLIP_ONDEMAND = "noclip/ondemand";
	public static final String NOCLIP_ALWAYS = "noclip/always";
	/**
	 * {@link NetC2S#NOCLIP_RAWMOVE}
	 */
	public static final String NOCLIP_RAWMOVE = "noclip/rawmove";
	/**
	 * {@link NetC2S#TELEPORT}, though custom destinations can only be dimensionally local
	 */
	public static final String TELEPORT = "teleport";
	/**
	 * Allows dimensionally nonlocal {@link NetC2S#TELEPORT} destinations
	 */
	public static final String TELEPORT_CROSS_DIM = "teleport/cross_dim";
	/**
	 * This is the required capability of S2CStorage, S2CStorageAccepted and S2CStorageRejected.
	 */
	public static final String STORAGE = "storage";
	public static final String SET_ITEM = "set_item";
	public static final String PICKUP = "pickup";
	/**
	 * Built from PICKUP, so it reads "pickup/client_initiated"; changing PICKUP's value changes
	 * both strings.
	 */
	public static final String PICKUP_CLIENT_INITIATED = PICKUP+"/client_initiated";
	public static final String ATTRIBUTE = "attribute";
	/**
	 * {@link NetC2S#ATTRIBUTE_MODIFY} for the Fabric reach attribute
	 */
	public static final String ATTRIBUTE_FABRIC_REACH = "attribute/fabric_reach";
	/**
	 * {@link NetC2S#ATTRIBUTE_MODIFY} for the Forge reach attribute
	 */
	public static final String ATTRIBUTE_FORGE_REACH = "attribute/forge_reach";
	/**
	 * {@link NetC2S#REACH_SET}
	 */
	public static final String REACH = "reach";
	/**
	 * Allows a {@link NetC2S#REACH_SET} with an amount outside of the "vanilla" range.
	 */
	public static final String UNLIMITED_REACH = "unlimited/reach";
	public static final String UNLIMITED_SPEED = "unlimited/speed";
	public static final String HEALTH = "health";
	/**
	 * {@link NetC2S#HEALTH_FALLDAMAGE_ENABLE}
	 */
	public static final String HEALTH_FALLDAMAGE = "health/falldamage";

}
