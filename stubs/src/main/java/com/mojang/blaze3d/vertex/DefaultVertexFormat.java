// Stand-in for the game's stock vertex formats (host API, not the product).
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
	public static final VertexFormat POSITION_TEX = new VertexFormat("Position", "UV0");
}
