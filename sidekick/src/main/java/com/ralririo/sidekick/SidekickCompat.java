/*
 * Holds one shared object per supported mod. Each object answers present() by asking the loader
 * about its mod id on every call, with nothing cached, so a mod marked loaded later is seen at
 * once. Carpet adds a reflective read of one setting.
 */
package com.ralririo.sidekick;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

/**
 * Other mods Sidekick adapts to. Each is looked up by mod id when asked, never through its classes
 * beyond the one setting read here.
 */
public class SidekickCompat {

	public static class Mod {
		public final String id;

		Mod(String id) {
			this.id = id;
		}

		public boolean present() {
			return Q.Loader.isModLoaded(id);
		}
	}

	public static class Carpet extends Mod {
		Carpet() {
			super("carpet");
		}

		/**
		 * Carpet's creativeNoClip rule; false when carpet is absent or the rule cannot be read.
		 */
		public boolean creativeNoClip() {
			if (!present()) return false;
			try {
				// Reads the public static field by reflection. A missing class or field, or a
				// field that is not boolean, ends in the catch and gives false.
				return Class.forName("carpet.CarpetSettings").getField("creativeNoClip").getBoolean(null);
			} catch (ReflectiveOperationException | RuntimeException e) {
				return false;
			}
		}
	}

	public static class Qdaa extends Mod {
		Qdaa() {
			super("qdaa");
		}

		/**
		 * Being loaded is enough; no qdaa setting is read.
		 */
		public boolean enabled() {
			return present();
		}
	}

	public static class Amecs extends Mod {
		Amecs() {
			super("amecsapi");
		}

		/**
		 * A plain binding either way: amecs's priority bindings live in its own classes, which
		 * are not reached into here.
		 */
		public KeyMapping constructKeyBind(String name, InputConstants.Type type, int keycode, String category) {
			return new KeyMapping(name, type, keycode, category);
		}
	}

	public static final Carpet carpet = new Carpet();
	public static final Mod reachEntityAttributes = new Mod("reach-entity-attributes");
	public static final Mod polymer = new Mod("polymer");
	public static final Qdaa qdaa = new Qdaa();
	public static final Amecs amecsapi = new Amecs();

}
