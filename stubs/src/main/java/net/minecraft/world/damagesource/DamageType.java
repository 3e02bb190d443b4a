// Stand-in for the game's DamageType (host API, not the product).
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {}
