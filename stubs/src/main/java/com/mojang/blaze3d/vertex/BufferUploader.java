// Stand-in for the game's mesh upload helper (host API, not the product).
package com.mojang.blaze3d.vertex;

public class BufferUploader {
	/**
	 * Only closes the mesh, whereas the game's version uploads and draws it.
	 */
	public static void drawWithShader(MeshData mesh) { mesh.close(); }
}
