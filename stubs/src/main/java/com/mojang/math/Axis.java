// Stand-in for the game's rotation axis helper (host API, not the product).
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@FunctionalInterface
public interface Axis {
	Axis XN = f -> new Quaternionf().rotationX(-f), XP = f -> new Quaternionf().rotationX(f);
	Axis YN = f -> new Quaternionf().rotationY(-f), YP = f -> new Quaternionf().rotationY(f);
	Axis ZN = f -> new Quaternionf().rotationZ(-f), ZP = f -> new Quaternionf().rotationZ(f);
	static Axis of(Vector3f axis) { return f -> new Quaternionf().rotationAxis(f, axis); }
	Quaternionf rotation(float radians);
	default Quaternionf rotationDegrees(float degrees) { return rotation(degrees * ((float)Math.PI / 180F)); }
}
