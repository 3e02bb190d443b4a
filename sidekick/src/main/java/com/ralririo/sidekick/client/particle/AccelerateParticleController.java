/*
 * Doubles the particle's current velocity on every tick; attaching it changes nothing, so the
 * speed-up starts from whatever velocity the particle already has.
 */
package com.ralririo.sidekick.client.particle;

import com.ralririo.sidekick.mixin.client.particlecontroller.AccessorParticle;

import net.minecraft.client.particle.Particle;

public final class AccelerateParticleController implements ParticleController {

	@Override
	public void attach(Particle subject, AccessorParticle ap) {
	}
	
	@Override
	public void tick(Particle subject, AccessorParticle ap) {
		subject.setParticleSpeed(ap.sidekick$velocityX()*2, ap.sidekick$velocityY()*2, ap.sidekick$velocityZ()*2);
	}
}
