/*
 * Hooks pickup by touch: before ItemEntity.playerTouch runs, the touching player's server-side
 * Sidekick state is checked, and the call is cancelled when no-pickup is set.
 */
package com.ralririo.sidekick.mixin.pickup;

import com.ralririo.sidekick.server.SidekickServer;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemEntity.class)
public class MixinItemEntity {

	/**
	 * A player with no-pickup on does not pick the item up; C2SPickupExplicit lifts the flag
	 * around its own call.
	 */
	@Inject(at=@At("HEAD"), method="playerTouch(Lnet/minecraft/world/entity/player/Player;)V", cancellable=true)
	public void sidekick$noPickup(Player player, CallbackInfo ci) {
		// Cancelling at HEAD skips the whole vanilla method, so the item stays in the world and is
		// tried again on later touches.
		if (SidekickServer.state(player).nopickup()) {
			ci.cancel();
		}
	}

}
