/*
 * Client-side noclip hooks on the player. Each tick, hooked at the start of the underwater check,
 * a player reported as noclipping gets noPhysics, flying and off-ground set. A noclip timer stored
 * on the player also steps toward 5 while noclipping and toward 0 otherwise. The pose hook lets
 * every pose fit only when inCreativePlus and noclipping both hold.
 */
package com.ralririo.sidekick.mixin.client.noclip;

import com.ralririo.sidekick.client.SidekickClientPlayer;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@OnlyIn(Dist.CLIENT)
@Mixin(Player.class)
public abstract class MixinPlayerEntity extends LivingEntity {

	/**
	 * Noclip state from the previous call. When the state changes, only this is updated and the
	 * timer skips a step for that tick.
	 */
	private boolean sidekick$clientWasNoclipping;
	
	protected MixinPlayerEntity(EntityType<? extends LivingEntity> entityType, Level world) {
		super(entityType, world);
	}

	
	// any pose fits when in creative+noclip
	@Inject(at=@At("HEAD"), method="canPlayerFitWithinBlocksAndEntitiesWhen(Lnet/minecraft/world/entity/Pose;)Z", cancellable=true)
	public void sidekick$canChangeIntoPose(Pose pose, CallbackInfoReturnable<Boolean> ci) {
		if (this instanceof SidekickClientPlayer scp && (scp.sidekick$inCreativePlus() && scp.sidekick$noclipping())) {
			ci.setReturnValue(true);
		}
	}
	
	/**
	 * Used only as a per-tick hook. The return value is never changed.
	 */
	@Inject(at=@At("HEAD"), method="updateIsUnderwater()Z")
	protected void sidekick$noclip(CallbackInfoReturnable<Boolean> ci) {
		// The cast goes through Object because the mixin class is not declared as a Player
		// subtype.
		Player self = (Player)(Object)this;
		if (this instanceof SidekickClientPlayer scp) {
			boolean sidekickNoClip = scp.sidekick$noclipping();
			if (sidekickNoClip) {
				// This hook only sets noPhysics; it never clears it.
				noPhysics = true;
			}
			// ramps the noclip time between 0 and 5 ticks
			if (this.sidekick$clientWasNoclipping != sidekickNoClip) {
				this.sidekick$clientWasNoclipping = sidekickNoClip;
			} else {
				int time = scp.sidekick$noclipTime();
				if (sidekickNoClip) time++;
				else time--;
				// Clamped to 0..5, so time 5 while noclipping steps to 6 and is stored as 5.
				scp.sidekick$noclipTime(Math.min(5, Math.max(0, time)));
			}
			if (sidekickNoClip) {
				// crude free flight support
				self.getAbilities().flying = true;
				setOnGround(false);
			}
		}
	}
	
}
