// Stand-in for the game's stock vertex formats (host API, not the product).
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
	public static final VertexFormat POSITION = new VertexFormat("Position");
	public static final VertexFormat POSITION_COLOR = new VertexFormat("Position", "Color");
	public static final VertexFormat POSITION_TEX = new VertexFormat("Position", "UV0");
	public static final VertexFormat POSITION_TEX_COLOR = new VertexFormat("Position", "UV0", "Color");
}
