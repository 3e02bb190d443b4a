// Stand-in for the game's vertex sorting rule (host API, not the product).
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

public interface VertexSorting {
	/**
	 * Gives all zeros here, whereas the game's version orders the points by depth.
	 */
	VertexSorting ORTHOGRAPHIC_Z = points -> new int[points.length];
	int[] sort(Vector3f[] points);
}
