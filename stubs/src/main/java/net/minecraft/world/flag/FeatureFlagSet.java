// Stand-in for the game's FeatureFlagSet (host API, not the product).
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    private static final FeatureFlagSet EMPTY = new FeatureFlagSet();

    private FeatureFlagSet() {}
    /**
     * Always the one empty set; the game's set holds the enabled flags.
     */
    public static FeatureFlagSet of() { return EMPTY; }
}
