// Stand-in for the game's particle manager: keeps and ticks what was added (host API, not the product).
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;

public class ParticleEngine {
	/** Every particle created, with the options it was created from. */
	public record Created(ParticleOptions options, Particle particle) {}
	public final List<Created> created = new ArrayList<>();
	private final List<Particle> particles = new ArrayList<>();

	public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
		// Always makes a plain Particle whatever the options' type, where the game builds one
		// through that type's registered provider.
		Particle p = new Particle(Minecraft.getInstance().level, x, y, z, xd, yd, zd);
		created.add(new Created(options, p));
		add(p);
		return p;
	}
	public void add(Particle p) { particles.add(p); }
	public void tick() {
		for (Particle p : new ArrayList<>(particles)) {
			p.tick();
			if (!p.isAlive()) particles.remove(p);
		}
	}
}
