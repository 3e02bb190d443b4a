// Stand-in for the game's ParticleOptions (host API, not the product).
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
