/*
 * Mixin accessor interface that exposes Particle's protected fields as getter and setter pairs:
 * world, position, velocity, the physics flag, gravity, colour and alpha. Mixin generates the
 * bodies on Particle itself, so casting a Particle to this interface reads and writes those fields
 * directly. MixinParticle passes this view to a ParticleController, which can then steer a
 * particle without subclassing it. Each field has a no-argument getter and a one-argument setter
 * under the same method name, and the annotation string names the target field.
 */
package com.ralririo.sidekick.mixin.client.particlecontroller;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@OnlyIn(Dist.CLIENT)
@Mixin(Particle.class)
public interface AccessorParticle {

	/**
	 * The two overloads differ only by arity, and Mixin infers getter or setter from that.
	 */
	@Accessor("level")
	ClientLevel sidekick$world();
	
	@Accessor("level")
	void sidekick$world(ClientLevel world);

	@Accessor("x")
	double sidekick$x();
	
	@Accessor("x")
	void sidekick$x(double x);

	@Accessor("y")
	double sidekick$y();
	
	@Accessor("y")
	void sidekick$y(double y);

	@Accessor("z")
	double sidekick$z();
	
	@Accessor("z")
	void sidekick$z(double z);

	@Accessor("xd")
	double sidekick$velocityX();
	
	@Accessor("xd")
	void sidekick$velocityX(double xd);

	@Accessor("yd")
	double sidekick$velocityY();
	
	@Accessor("yd")
	void sidekick$velocityY(double yd);

	@Accessor("zd")
	double sidekick$velocityZ();
	
	@Accessor("zd")
	void sidekick$velocityZ(double zd);

	/**
	 * Exposed under a different name than the field, but it is still the same hasPhysics flag that
	 * Particle consults when moving.
	 */
	@Accessor("hasPhysics")
	boolean sidekick$collidesWithWorld();
	
	@Accessor("hasPhysics")
	void sidekick$collidesWithWorld(boolean collidesWithWorld);

	@Accessor("gravity")
	float sidekick$gravityStrength();
	
	@Accessor("gravity")
	void sidekick$gravityStrength(float gravityStrength);

	@Accessor("rCol")
	float sidekick$red();
	
	@Accessor("rCol")
	void sidekick$red(float rCol);

	@Accessor("gCol")
	float sidekick$green();
	
	@Accessor("gCol")
	void sidekick$green(float gCol);

	@Accessor("bCol")
	float sidekick$blue();
	
	@Accessor("bCol")
	void sidekick$blue(float bCol);

	@Accessor("alpha")
	float sidekick$alpha();
	
	@Accessor("alpha")
	void sidekick$alpha(float alpha);

}
