/*
 * Declares one hook, sidekick$attach, through which a particle is handed a ParticleController.
 */
package com.ralririo.sidekick.client.particle;

public interface ControllableParticle {

	void sidekick$attach(ParticleController controller);

}
