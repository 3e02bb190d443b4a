// Stand-in for the game's ParticleType (host API, not the product).
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    /**
     * Cannot be read here, unlike the game's getOverrideLimiter.
     */
    private final boolean overrideLimiter;

    protected ParticleType(boolean overrideLimiter) { this.overrideLimiter = overrideLimiter; }
}
