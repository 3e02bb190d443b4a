// Stand-in for the game's built vertex data (host API, not the product).
package com.mojang.blaze3d.vertex;

public record MeshData(VertexFormat.Mode mode, VertexFormat format, int vertexCount) implements AutoCloseable {
	/**
	 * Frees nothing, unlike the game's MeshData, which releases its buffers.
	 */
	@Override public void close() {}
}
