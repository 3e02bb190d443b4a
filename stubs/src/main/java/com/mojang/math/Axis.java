// Stand-in for the game's rotation axis helper (host API, not the product).
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@FunctionalInterface
public interface Axis {
	Axis XP = f -> new Quaternionf().rotationX(f);
	Axis YP = f -> new Quaternionf().rotationY(f);
	Axis ZP = f -> new Quaternionf().rotationZ(f);
	Quaternionf rotation(float radians);
	default Quaternionf rotationDegrees(float degrees) { return rotation(degrees * ((float)Math.PI / 180F)); }
}
