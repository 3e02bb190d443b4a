// Stand-in for the game's DimensionType (host API, not the product).
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasSkyLight, boolean hasCeiling, float ambientLight) {}
