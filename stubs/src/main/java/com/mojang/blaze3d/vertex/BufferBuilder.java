// Stand-in for the game's vertex buffer builder (host API, not the product).
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
	private final VertexFormat.Mode mode;
	private final VertexFormat format;
	private int vertices;
	public BufferBuilder(VertexFormat.Mode mode, VertexFormat format) { this.mode = mode; this.format = format; }
	/**
	 * Only counts vertices, whereas the game's builder stores their data, which this drops.
	 */
	@Override public VertexConsumer addVertex(float x, float y, float z) { vertices++; return this; }
	@Override public VertexConsumer setUv(float u, float v) { return this; }
	public MeshData build() { return vertices == 0 ? null : new MeshData(mode, format, vertices); }
	public MeshData buildOrThrow() {
		MeshData m = build();
		if (m == null) throw new IllegalStateException("BufferBuilder was empty");
		return m;
	}
}
