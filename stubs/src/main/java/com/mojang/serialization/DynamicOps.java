// Stand-in for the game's DataFixerUpper DynamicOps (host API, not the product).
package com.mojang.serialization;

public interface DynamicOps<T> {
    T empty();
}
