// Stand-in for the game's frame timer (host API, not the product).
package net.minecraft.client;

public interface DeltaTracker {
	float getGameTimeDeltaPartialTick(boolean runsNormally);

	class Timer implements DeltaTracker {
		public float partialTick;
		/**
		 * Ignores runsNormally and returns the field as set, while the game's timer derives it
		 * from elapsed frame time.
		 */
		@Override public float getGameTimeDeltaPartialTick(boolean runsNormally) { return partialTick; }
	}
}
