package com.ralririo.sidekick.client.particle;

import com.ralririo.sidekick.mixin.client.particlecontroller.AccessorParticle;

import net.minecraft.client.particle.Particle;
import net.minecraft.util.Mth;

public final class SwirlParticleController implements ParticleController {
	private final double startRadius;
	private final double endRadius;
	private final double speed;
	private final double x;
	private final double z;
	private final int startTime;
	private int time;
	
	public SwirlParticleController(double startRadius, double endRadius, double speed, double x, double z, int time) {
		this.startRadius = startRadius;
		this.endRadius = endRadius;
		this.speed = speed;
		this.x = x;
		this.z = z;
		this.startTime = time;
		this.time = time;
	}

	@Override
	public void attach(Particle subject, AccessorParticle ap) {
		// tick sets X and Z directly, so horizontal velocity and world collision would only fight
		// it. Y is always read back from the particle.
		ap.sidekick$velocityX(0);
		ap.sidekick$velocityZ(0);
		subject.setPos(x, ap.sidekick$y(), z);
		ap.sidekick$collidesWithWorld(false);
	}
	
	@Override
	public void tick(Particle subject, AccessorParticle ap) {
		float t = (float)(time*speed);
		// time counts down from startTime, so the radius goes from startRadius to endRadius.
		// With startTime 20 and time 10 it is halfway. Once time is 0 or less it stays at
		// endRadius, which also avoids dividing by a startTime of 0.
		double r = time<=0 ? endRadius : Mth.lerp(time/(double)startTime, endRadius, startRadius);
		double xo = Mth.sin(t)*r;
		double zo = Mth.cos(t)*r;
		subject.setPos(x+xo, ap.sidekick$y(), z+zo);
		time--;
	}
}
