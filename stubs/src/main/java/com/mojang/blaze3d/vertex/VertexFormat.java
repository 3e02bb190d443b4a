// Stand-in for the game's vertex format (host API, not the product).
package com.mojang.blaze3d.vertex;

import java.util.List;

public class VertexFormat {
	private final List<String> elements;
	public VertexFormat(String... elements) { this.elements = List.of(elements); }
	public enum Mode { LINES, LINE_STRIP, DEBUG_LINES, DEBUG_LINE_STRIP, TRIANGLES, TRIANGLE_STRIP, TRIANGLE_FAN, QUADS }
}
