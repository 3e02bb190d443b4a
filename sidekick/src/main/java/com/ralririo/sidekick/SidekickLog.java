/*
 * Static helpers that pass messages and arguments straight to one shared slf4j logger.
 */
package com.ralririo.sidekick;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's one logger, named "Sidekick". Messages take slf4j's {} placeholders.
 */
public class SidekickLog {

	private static final Logger log = LoggerFactory.getLogger("Sidekick");

	public static void info(String msg, Object... args) {
		log.info(msg, args);
	}

	public static void warn(String msg, Object... args) {
		log.warn(msg, args);
	}

	/**
	 * A separate overload, so the throwable is logged as the exception with its stack trace rather
	 * than as a placeholder argument.
	 */
	public static void warn(String msg, Throwable t) {
		log.warn(msg, t);
	}

	public static void debug(String msg, Object... args) {
		log.debug(msg, args);
	}

}
