// Stand-in for the game's vertex sink (host API, not the product).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface VertexConsumer {
	VertexConsumer addVertex(float x, float y, float z);
	VertexConsumer setColor(int r, int g, int b, int a);
	VertexConsumer setUv(float u, float v);
	default VertexConsumer setColor(float r, float g, float b, float a) { return setColor((int)(r * 255), (int)(g * 255), (int)(b * 255), (int)(a * 255)); }
	default VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
		Vector3f v = pose.transformPosition(x, y, z, new Vector3f());
		return addVertex(v.x, v.y, v.z);
	}
}
