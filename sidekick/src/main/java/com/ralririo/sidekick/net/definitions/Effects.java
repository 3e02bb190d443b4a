package com.ralririo.sidekick.net.definitions;

import com.ralririo.sidekick.net.Id;

/**
 * Definitions of Effects sent with {@link S2CEffectPlay}, and used in commands or features.
 * All built-in effects are in the "sidekick" namespace, interested mods should define their
 * own namespaces for custom effects.
 */
public class Effects {

	/**
	 * Any Id can be sent with S2CEffectPlay, so these are only the built-in effects; the path part
	 * may contain slashes.
	 */
	public static final Id SET_CHECKPOINT = new Id("sidekick", "set_checkpoint");
	/**
	 * Played when a SideKick feature teleports the player in.
	 */
	public static final Id BLINK_IN = new Id("sidekick", "blink/in");
	/**
	 * As {@link #BLINK_IN}, but the player is blinking <em>away</em>.
	 */
	public static final Id BLINK_OUT = new Id("sidekick", "blink/out");
	public static final Id NOCLIP_START = new Id("sidekick", "noclip/start");
	public static final Id NOCLIP_END = new Id("sidekick", "noclip/end");

}
