package com.ralririo.sidekick.util;

/**
 * Whether the game runs in development or production.
 */
public enum RunType {

	/**
	 * Running in a development environment.
	 */
	DEVELOPMENT,

	/**
	 * Running in a production environment.
	 */
	PRODUCTION

}
