package com.ralririo.sidekick.client.particle;

import com.ralririo.sidekick.mixin.client.particlecontroller.AccessorParticle;

import net.minecraft.class_703;

/**
 * Both hooks receive the particle plus an AccessorParticle used to read and set its fields.
 */
public interface ParticleController {

	void attach(class_703 subject, AccessorParticle impl);

	void tick(class_703 subject, AccessorParticle impl);


}
