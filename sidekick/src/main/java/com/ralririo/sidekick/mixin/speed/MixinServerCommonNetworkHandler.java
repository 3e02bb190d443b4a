/*
 * Makes isSingleplayerOwner report true for a player in Creative Plus, but only while the counter
 * set by MixinServerPlayNetworkHandler is above zero. Each check spends one unit. With the counter
 * armed to 1, only the first check inside movement handling can return true.
 */
package com.ralririo.sidekick.mixin.speed;

import com.ralririo.sidekick.mixinsupport.Spoofy;
import com.ralririo.sidekick.server.SidekickServer;

import net.minecraft.server.network.ServerCommonPacketListenerImpl;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerCommonPacketListenerImpl.class)
public abstract class MixinServerCommonNetworkHandler {

	@Inject(at=@At("HEAD"), method="isSingleplayerOwner()Z", cancellable=true)
	public void sidekick$spoofHostForMTQ(CallbackInfoReturnable<Boolean> ci) {
		// The unit is spent even when the player is not in Creative Plus, so the allowance is used
		// up either way. Handlers that don't implement Spoofy are never affected.
		if (this instanceof Spoofy s && s.sidekick$getSpoof() > 0) {
			s.sidekick$setSpoof(s.sidekick$getSpoof()-1);
			var self = (ServerGamePacketListenerImpl)(Object)this;
			if (SidekickServer.state(self.player).inCreativePlus()) {
				ci.setReturnValue(true);
			}
		}
	}

}
