/*
 * Holds the per-session client data behind one sealed type with two forms. Dummy is a shared,
 * read-only instance that reports no capabilities, no powers and no checkpoint, and throws on
 * every setter and on the screen and inventory accessors. Real stores the capabilities,
 * checkpoint, a 54-slot extra inventory, a lazily rebuilt screen handler and one bit per Power.
 * Setting a power on Real is what triggers that power's onStateChange.
 */
package com.ralririo.sidekick.client.data;

import com.ralririo.sidekick.client.SidekickClient;
import com.ralririo.sidekick.client.screen.support.SidekickScreenHandler;
import com.ralririo.sidekick.net.Id;
import com.ralririo.sidekick.netmc.PktHelper;

import java.util.BitSet;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract sealed class SidekickClientState permits SidekickClientState.Real, SidekickClientState.Dummy {
	public record WarpPos(Id dimension, double x, double y, double z, float yaw, float pitch) {
		/**
		 * Vec2 carries pitch in x and yaw in y, so they are swapped into yaw then pitch.
		 */
		public WarpPos(ResourceLocation dimension, Vec3 pos, Vec2 pitchyaw) {
			this(PktHelper.convert(dimension), pos.x, pos.y, pos.z, pitchyaw.y, pitchyaw.x);
		}
	}
	
	public abstract SidekickScreenHandler screenHandler();
	@Nullable
	public abstract SidekickClientState.WarpPos checkpoint();
	public abstract void checkpoint(@Nullable SidekickClientState.WarpPos checkpoint);
	public abstract ClientCaps capabilities();
	public abstract void capabilities(ClientCaps caps);
	public abstract SimpleContainer extinv();
	public abstract boolean enabled(Power feature);
	public abstract void enabled(Power feature, boolean value);
	public abstract byte[] powersBits();
	
	/**
	 * Returns the same shared instance on every call.
	 */
	public static SidekickClientState dummy() {
		return Dummy.INST;
	}

	/**
	 * Each call builds a fresh, empty state.
	 */
	public static SidekickClientState create() {
		return new Real();
	}

	static final class Dummy extends SidekickClientState {
		
		private static final SidekickClientState INST = new Dummy();
		
		private Dummy() {}

		@Override
		public ClientCaps capabilities() {
			return ClientCaps.NONE;
		}
		
		@Override
		public void capabilities(ClientCaps caps) {
			// Callers must not mutate the dummy; every setter here throws.
			throw new UnsupportedOperationException();
		}
		
		@Override
		public SidekickScreenHandler screenHandler() {
			throw new UnsupportedOperationException();
		}

		@Override
		public SimpleContainer extinv() {
			throw new UnsupportedOperationException();
		}

		@Override
		@Nullable
		public WarpPos checkpoint() {
			return null;
		}

		@Override
		public void checkpoint(@Nullable WarpPos checkpoint) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean enabled(Power feature) {
			return false;
		}

		@Override
		public void enabled(Power feature, boolean value) {
			throw new UnsupportedOperationException();
		}

		@Override
		public byte[] powersBits() {
			// An empty array means the same as a Real state with no powers enabled.
			return new byte[0];
		}
	}
	static final class Real extends SidekickClientState {
		private SidekickScreenHandler screenHandler;
		private final SimpleContainer extinv = new SimpleContainer(54);
		private ClientCaps capabilities = ClientCaps.NONE;
		private WarpPos checkpoint = null;
		/**
		 * Bits are indexed by Power ordinal, so reordering the enum changes what powersBits
		 * reports.
		 */
		private final BitSet enabledPowers = new BitSet();
		
		private Real() {
			// Any change to the extra inventory requests an "Inventory" sync.
			extinv.addListener(inv -> SidekickClient.syncIn("Inventory", 40));
		}

		@Override
		public ClientCaps capabilities() {
			return capabilities;
		}
		
		@Override
		public void capabilities(ClientCaps caps) {
			this.capabilities = caps;
		}

		@Override
		public SidekickScreenHandler screenHandler() {
			// Needs a non-null player; the handler is rebuilt when none exists yet or the player's
			// inventoryMenu is no longer the one it wraps.
			if (screenHandler == null || screenHandler.delegate != Minecraft.getInstance().player.inventoryMenu) {
				screenHandler = new SidekickScreenHandler(Minecraft.getInstance().player, extinv);
			}
			return screenHandler;
		}

		@Override
		public SimpleContainer extinv() {
			return extinv;
		}

		@Override
		public WarpPos checkpoint() {
			return checkpoint;
		}

		@Override
		public void checkpoint(WarpPos checkpoint) {
			this.checkpoint = checkpoint;
		}

		@Override
		public boolean enabled(Power feature) {
			return enabledPowers.get(feature.ordinal());
		}

		@Override
		public void enabled(Power feature, boolean value) {
			// Only a real change flips the bit and calls onStateChange, so setting the same value
			// again sends nothing.
			if (value != enabledPowers.get(feature.ordinal())) {
				enabledPowers.set(feature.ordinal(), value);
				feature.onStateChange(value);
			}
		}

		@Override
		public byte[] powersBits() {
			// Little-endian with trailing zero bytes dropped, e.g. NO_PICKUP (ordinal 0) and
			// DAMAGE (ordinal 2) on gives {0x05}, and no powers gives an empty array.
			return enabledPowers.toByteArray();
		}
	}
}
