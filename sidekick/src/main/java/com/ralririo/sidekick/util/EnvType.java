package com.ralririo.sidekick.util;

/**
 * Which side of the game a piece of code belongs to.
 */
public enum EnvType {

	/**
	 * Client-only code.
	 */
	CLIENT,

	/**
	 * Server-only code.
	 */
	SERVER

}
