/*
 * A record, so two ids are equal when namespace and path match; parse and toString convert to and
 * from the colon form.
 */
package com.ralririo.sidekick.net;

/**
 * A namespaced identifier, written on the wire as "namespace:path".
 */
public record Id(String namespace, String path) {

	/**
	 * Splits at the first colon; a string without one is put in the "minecraft" namespace.
	 */
	public static Id parse(String s) {
		int i = s.indexOf(':');
		if (i < 0) return new Id("minecraft", s);
		// Only the first colon splits: "a:b:c" gives namespace a and path b:c. "stone" becomes
		// minecraft:stone, so toString does not always give back the parsed string.
		return new Id(s.substring(0, i), s.substring(i+1));
	}

	@Override
	public String toString() {
		return namespace+":"+path;
	}

}
