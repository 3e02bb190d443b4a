package com.ralririo.sidekick.net.definitions;

import com.ralririo.sidekick.net.Id;

/**
 * Definitions of packets sent from the server to the client. All built-in packets are in the "sidekick" namespace,
 * interested mods should define their own namespaces for custom packets. Depending on the capability configured by
 * features, it is possible that not all packets will be available on any given server.
 * @see NetC2S
 */
public class NetS2C {
	/**
	 * @see S2CSetCapabilities
	 */
	public static final Id SET_CAPABILITIES = new Id("sidekick", "set_capabilities");
	/**
	 * @see S2CReinitialize
	 */
	public static final Id REINITIALIZE = new Id("sidekick", "reinitialize");
	/**
	 * @see S2CSwitchEnter
	 */
	public static final Id SWITCH_ENTER = new Id("sidekick", "switch/enter");
	/**
	 * @see S2CSwitchLeave
	 */
	public static final Id SWITCH_LEAVE = new Id("sidekick", "switch/leave");
	/**
	 * @see S2CSwitchReject
	 */
	public static final Id SWITCH_REJECT = new Id("sidekick", "switch/reject");
	/**
	 * @see S2CEffectPlay
	 */
	public static final Id EFFECT_PLAY = new Id("sidekick", "effect/play");
	/**
	 * @see S2CTeleportRejected
	 */
	public static final Id TELEPORT_REJECTED = new Id("sidekick", "teleport/rejected");
	/**
	 * @see S2CStorage
	 */
	public static final Id STORAGE = new Id("sidekick", "storage");
	/**
	 * @see S2CStorageAccepted
	 */
	public static final Id STORAGE_ACCEPTED = new Id("sidekick", "storage/accepted");
	/**
	 * @see S2CStorageRejected
	 */
	public static final Id STORAGE_REJECTED = new Id("sidekick", "storage/rejected");
}
