// Stand-in for the game's InteractionHand (host API, not the product).
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
