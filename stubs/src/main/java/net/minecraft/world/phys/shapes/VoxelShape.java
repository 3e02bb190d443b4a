// Stand-in for the game's VoxelShape (host API, not the product).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final AABB box;

    /**
     * Wraps a single box, where the game's shapes can join many boxes.
     */
    public VoxelShape(AABB box) { this.box = box; }
}
