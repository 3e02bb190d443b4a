// Stand-in for the game's buffer source (host API, not the product).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
	class BufferSource implements MultiBufferSource {
		public int batchesEnded;
		/**
		 * Only counts calls; draws nothing.
		 */
		public void endBatch() { batchesEnded++; }
	}
}
