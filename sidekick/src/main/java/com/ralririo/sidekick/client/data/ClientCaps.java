/*
 * Turns the capability names a peer reports into a record of boolean flags, using reflection over
 * the record's own components. `raw` receives a CapabilitySet built from the names, and
 * `handshook` is false only when the input is null. Each other component's value comes from its
 * Cap annotation and is checked against the input set itself, so names that are not Capabilities
 * constants still count. The values are gathered in component order and passed to the canonical
 * constructor.
 */
package com.ralririo.sidekick.client.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Set;

public record ClientCaps(
		Set<String> raw,
		boolean handshook,
		@Cap("switch") boolean canSwitch,
		@Cap("effect") boolean effect,
		@Cap(any={"noclip/ondemand", "noclip/always", "noclip/rawmove"}) boolean noclip,
		@Cap("noclip/always") boolean noclipAlways,
		@Cap("noclip/rawmove") boolean noclipRawmove,
		@Cap("teleport") boolean teleport,
		@Cap("teleport/cross_dim") boolean teleportCrossDim,
		@Cap("storage") boolean storage,
		@Cap("set_item") boolean setItem,
		@Cap("attribute") boolean attributes,
		@Cap("reach") boolean reachHack,
		@Cap("attribute/fabric_reach") boolean fabricReach,
		@Cap("attribute/forge_reach") boolean forgeReach,
		@Cap("attribute/old_forge_reach") boolean oldForgeReach,
		@Cap("attribute/1205_reach") boolean oldNewVanillaReach,
		@Cap("attribute/1212_reach") boolean newVanillaReach,
		@Cap("unlimited/reach") boolean unlimitedReach,
		@Cap("health/falldamage") boolean healthFallDamage
) {
	
	// Made from null, so `handshook` and every flag are false and `raw` is empty.
	public static final ClientCaps NONE = from(null);
	
	public static ClientCaps from(Set<String> caps) {
		var handshook = true;
		if (caps == null) {
			caps = Set.of();
			handshook = false;
		}
		var cs = CapabilitySet.of(caps);
		var types = new ArrayList<Class<?>>();
		var args = new ArrayList<Object>();
		for (var rc : ClientCaps.class.getRecordComponents()) {
			types.add(rc.getType());
			Object o;
			switch (rc.getName()) {
				case "raw": o = cs; break;
				case "handshook": o = handshook; break;
				default: {
					var cap = rc.getAnnotation(Cap.class);
					// Adding a record component needs either a Cap annotation or its own case
					// above, or every call fails here, including the one that initialises NONE.
					if (cap == null) throw new IllegalArgumentException("Don't know what to do with record component "+rc.getName());
					// `all` takes precedence over `any`, and `any` over `value`. For example, with
					// input {"noclip/always"} the `noclip` component is true through `any`.
					if (cap.all().length != 0) {
						o = true;
						for (var s : cap.all()) {
							if (!caps.contains(s)) {
								o = false;
								break;
							}
						}
					} else if (cap.any().length != 0) {
						o = false;
						for (var s : cap.any()) {
							if (caps.contains(s)) {
								o = true;
								break;
							}
						}
					} else {
						o = caps.contains(cap.value());
					}
					break;
				}
			}
			args.add(o);
		}
		try {
			// The types list matches the record header in order, which selects the canonical
			// constructor.
			return ClientCaps.class.getDeclaredConstructor(types.toArray(Class<?>[]::new)).newInstance(args.toArray());
		} catch (Throwable t) {
			throw new AssertionError(t);
		}
	}
	
	
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.RECORD_COMPONENT)
	private @interface Cap {
		String value() default "";
		String[] all() default {};
		String[] any() default {};
	}
}
