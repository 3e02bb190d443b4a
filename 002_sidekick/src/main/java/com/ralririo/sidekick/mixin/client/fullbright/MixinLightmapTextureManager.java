package com.ralririo.sidekick.mixin.client.fullbright;

import com.ralririo.sidekick.client.data.Power;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2874;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_765.class)
@Environment(EnvType.CLIENT)
public class MixinLightmapTextureManager {

	/**
	 * This runs before the body for every call. With FULLBRIGHT on, it returns 1 for any type and
	 * lightLevel.
	 */
	@Inject(at = @At("HEAD"), method = "getBrightness", cancellable = true)
	private static void sidekick$getBrightness(class_2874 type, int lightLevel, CallbackInfoReturnable<Float> ci) {
		if (Power.FULLBRIGHT.enabled()) {
			ci.setReturnValue(1F);
		}
	}

}
