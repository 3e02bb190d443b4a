/*
 * Each tick of the client's MultiPlayerGameMode, while the NO_BREAK_DELAY power is enabled, the
 * block-breaking delay is cleared before the game's own tick logic runs.
 */
package com.ralririo.sidekick.mixin.client.nobreakdelay;

import com.ralririo.sidekick.client.data.Power;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MultiPlayerGameMode.class)
@OnlyIn(Dist.CLIENT)
public class MixinClientPlayerInteractionManager {

	/**
	 * Shadowed so this mixin writes the game mode's own field rather than a copy.
	 */
	@Shadow private int destroyDelay;

	/**
	 * This runs before the original tick body, so destroyDelay is already zero when tick reads it.
	 */
	@Inject(at = @At("HEAD"), method = "tick")
	public void sidekick$clearBreakCooldown(CallbackInfo ci) {
		// With the power off, the field keeps whatever value the game set.
		if (Power.NO_BREAK_DELAY.enabled()) destroyDelay = 0;
	}
	
}
