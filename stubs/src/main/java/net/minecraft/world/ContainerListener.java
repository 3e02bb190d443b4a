// Stand-in for the game's ContainerListener (host API, not the product).
package net.minecraft.world;

public interface ContainerListener {
    void containerChanged(Container container);
}
