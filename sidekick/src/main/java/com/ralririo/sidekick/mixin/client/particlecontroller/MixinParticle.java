/*
 * Gives every Particle an optional ParticleController that runs after each vanilla tick. The
 * controller receives both the particle and its AccessorParticle view, so it can rewrite fields
 * the tick just updated.
 */
package com.ralririo.sidekick.mixin.client.particlecontroller;

import com.ralririo.sidekick.client.particle.ControllableParticle;
import com.ralririo.sidekick.client.particle.ParticleController;

import net.minecraft.client.particle.Particle;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@OnlyIn(Dist.CLIENT)
@Mixin(Particle.class)
public class MixinParticle implements ControllableParticle {

	/**
	 * Stays null until sidekick$attach runs, and particles without a controller skip the hook.
	 */
	private ParticleController sidekick$controller;
	
	/**
	 * TAIL puts the controller after vanilla movement, so its writes are not overwritten in the
	 * same tick.
	 */
	@Inject(at=@At("TAIL"), method="tick()V")
	public void sidekick$tick(CallbackInfo ci) {
		if (sidekick$controller != null)
			sidekick$controller.tick((Particle)(Object)this, (AccessorParticle)this);
	}

	@Override
	public void sidekick$attach(ParticleController ctrl) {
		sidekick$controller = ctrl;
		// The cast goes through Object because the compiler sees this mixin class, while at
		// runtime this is the Particle.
		ctrl.attach((Particle)(Object)this, (AccessorParticle)this);
	}
	
}
