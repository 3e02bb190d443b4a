/*
 * Extends client reach: when the reach power is enabled, the value returned by getReachDistance is
 * raised by 8 after the original method computes it. Applied only on the client and only without
 * reach-entity-attributes.
 */
package com.ralririo.sidekick.fabricmixin.client.reach;

import com.ralririo.sidekick.client.data.Power;
import com.ralririo.sidekick.util.Eligible;
import com.ralririo.sidekick.util.EnvType;

import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Eligible(inEnvType=EnvType.CLIENT, unlessModPresent="reach-entity-attributes")
@Mixin(class_636.class)
public class MixinClientPlayerInteractionManager {

	@Shadow private int field_3716;

	@Inject(at=@At("RETURN"), method="getReachDistance", cancellable=true)
	public void sidekick$increaseReach(CallbackInfoReturnable<Float> ci) {
		if (Power.REACH.enabled()) {
			// Example: a returned reach of 4.5 becomes 12.5.
			ci.setReturnValue(ci.getReturnValueF()+8);
		}
	}

}
