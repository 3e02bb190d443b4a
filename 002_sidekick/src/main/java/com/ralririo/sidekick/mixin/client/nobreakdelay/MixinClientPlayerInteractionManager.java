package com.ralririo.sidekick.mixin.client.nobreakdelay;

import com.ralririo.sidekick.client.data.Power;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_636.class)
@Environment(EnvType.CLIENT)
public class MixinClientPlayerInteractionManager {

	@Shadow private int field_3716;

	/**
	 * This runs before the original tick body, so field_3716 is already zero when tick reads it.
	 */
	@Inject(at = @At("HEAD"), method = "tick")
	public void sidekick$clearBreakCooldown(CallbackInfo ci) {
		if (Power.NO_BREAK_DELAY.enabled()) field_3716 = 0;
	}
	
}
