// Stand-in for the game's movement input state (host API, not the product).
package net.minecraft.client.player;

public class Input {
	public float leftImpulse, forwardImpulse;
	public boolean up, down, left, right, jumping, shiftKeyDown;
	public void tick(boolean isSneaking, float sneakingSpeedMultiplier) {}
}
