/*
 * While SidekickClient.forceNoColorMask is set, every GlStateManager._colorMask call has all four
 * channel flags forced to false, disabling colour writes whatever the caller asked. When the flag
 * is clear, the arguments pass through unchanged.
 */
package com.ralririo.sidekick.mixin.client.screen;

import com.mojang.blaze3d.platform.GlStateManager;
import com.ralririo.sidekick.client.SidekickClient;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@OnlyIn(Dist.CLIENT)
@Mixin(GlStateManager.class)
public class MixinGlStateManager {
	/**
	 * With argsOnly, the ordinal selects the nth boolean parameter: 0 red, 1 green, 2 blue, 3
	 * alpha. For example, an original true with the flag set returns false.
	 */
	@ModifyVariable(at=@At("HEAD"), method="_colorMask(ZZZZ)V", ordinal=0, argsOnly=true)
	private static boolean sidekick$modifyRed(boolean orig) {
		return orig && !SidekickClient.forceNoColorMask;
	}
	
	@ModifyVariable(at=@At("HEAD"), method="_colorMask(ZZZZ)V", ordinal=1, argsOnly=true)
	private static boolean sidekick$modifyGreen(boolean orig) {
		return orig && !SidekickClient.forceNoColorMask;
	}
	
	@ModifyVariable(at=@At("HEAD"), method="_colorMask(ZZZZ)V", ordinal=2, argsOnly=true)
	private static boolean sidekick$modifyBlue(boolean orig) {
		return orig && !SidekickClient.forceNoColorMask;
	}
	
	@ModifyVariable(at=@At("HEAD"), method="_colorMask(ZZZZ)V", ordinal=3, argsOnly=true)
	private static boolean sidekick$modifyAlpha(boolean orig) {
		return orig && !SidekickClient.forceNoColorMask;
	}
}
