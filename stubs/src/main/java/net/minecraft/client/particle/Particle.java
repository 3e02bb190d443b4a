// Stand-in for the game's client particle (host API, not the product).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public class Particle {
	protected ClientLevel level;
	protected double xo, yo, zo, x, y, z, xd, yd, zd;
	protected boolean hasPhysics = true;
	protected boolean removed;
	protected int age, lifetime = 20;
	protected float gravity;
	protected float rCol = 1, gCol = 1, bCol = 1, alpha = 1;

	protected Particle(ClientLevel level, double x, double y, double z) {
		this.level = level;
		setPos(x, y, z);
		xo = x; yo = y; zo = z;
	}
	protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
		this(level, x, y, z);
		this.xd = xd; this.yd = yd; this.zd = zd;
	}

	/** Ages and moves by the velocity; MixinParticle hooks its TAIL. */
	public void tick() {
		xo = x; yo = y; zo = z;
		if (age++ >= lifetime) { remove(); return; }
		yd -= 0.04 * gravity;
		// Moves with no collision or friction, unlike the game, whose particles slow each tick and
		// collide when hasPhysics is set.
		setPos(x + xd, y + yd, z + zd);
	}
	public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	public void setParticleSpeed(double xd, double yd, double zd) { this.xd = xd; this.yd = yd; this.zd = zd; }
	public void remove() { removed = true; }
	public boolean isAlive() { return !removed; }
}
