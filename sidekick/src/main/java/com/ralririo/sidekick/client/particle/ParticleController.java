/*
 * Declares two controller callbacks, attach and tick, each given a Minecraft Particle and an
 * AccessorParticle.
 */
package com.ralririo.sidekick.client.particle;

import com.ralririo.sidekick.mixin.client.particlecontroller.AccessorParticle;

import net.minecraft.client.particle.Particle;

public interface ParticleController {

	void attach(Particle subject, AccessorParticle impl);

	void tick(Particle subject, AccessorParticle impl);


}
