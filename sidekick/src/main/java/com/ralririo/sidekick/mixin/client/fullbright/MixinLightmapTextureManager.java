/*
 * Makes every light level render at full brightness while the fullbright power is on, by cutting
 * LightTexture.getBrightness short at its start and returning 1.
 */
package com.ralririo.sidekick.mixin.client.fullbright;

import com.ralririo.sidekick.client.data.Power;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.client.renderer.LightTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LightTexture.class)
@OnlyIn(Dist.CLIENT)
public class MixinLightmapTextureManager {

	@Inject(at = @At("HEAD"), method = "getBrightness", cancellable = true)
	private static void sidekick$getBrightness(DimensionType type, int lightLevel, CallbackInfoReturnable<Float> ci) {
		if (Power.FULLBRIGHT.enabled()) {
			// Setting a return value on a cancellable HEAD injection skips the original body, so
			// the dimension's ambient light and the light level are ignored. When the power is
			// off, the normal brightness curve runs unchanged.
			ci.setReturnValue(1F);
		}
	}

}
