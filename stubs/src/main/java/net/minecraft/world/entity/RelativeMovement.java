// Stand-in for the game's RelativeMovement (host API, not the product).
package net.minecraft.world.entity;

public enum RelativeMovement { X, Y, Z, Y_ROT, X_ROT }
