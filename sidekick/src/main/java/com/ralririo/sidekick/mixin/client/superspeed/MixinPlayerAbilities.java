/*
 * Multiplies the flying speed that Abilities.getFlyingSpeed returns, but only for the client's own
 * player and only while the super speed power is enabled.
 */
package com.ralririo.sidekick.mixin.client.superspeed;

import com.ralririo.sidekick.client.data.Power;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Abilities;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@OnlyIn(Dist.CLIENT)
@Mixin(Abilities.class)
public class MixinPlayerAbilities {

	@Inject(at=@At("RETURN"), method="getFlyingSpeed()F", cancellable=true)
	public void sidekick$modifyFlySpeed(CallbackInfoReturnable<Float> ci) {
		var self = (Abilities)(Object)this;
		LocalPlayer p = Minecraft.getInstance().player;
		// Other players also have Abilities objects, so only the one owned by the client's player
		// is changed. p is null while no world is joined.
		if (p != null && self == p.getAbilities()) {
			if (Power.SUPER_SPEED.enabled()) {
				// The speed is scaled by four after vanilla has worked it out. For example, 0.05
				// becomes 0.2.
				ci.setReturnValue(ci.getReturnValueF()*4);
			}
		}
	}

}
