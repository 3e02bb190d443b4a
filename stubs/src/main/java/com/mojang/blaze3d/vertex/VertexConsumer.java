// Stand-in for the game's vertex sink (host API, not the product).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface VertexConsumer {
	VertexConsumer addVertex(float x, float y, float z);
	VertexConsumer setUv(float u, float v);
	default VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
		Vector3f v = pose.transformPosition(x, y, z, new Vector3f());
		return addVertex(v.x, v.y, v.z);
	}
}
