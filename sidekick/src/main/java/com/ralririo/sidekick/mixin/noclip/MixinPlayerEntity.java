/*
 * Lets a player in the noclipping state pass through blocks. Every pose change is allowed, and the
 * entity's noPhysics flag is set whenever its underwater status is updated. Both hooks check the
 * state on each call, so they take effect as soon as noclipping turns on.
 */
package com.ralririo.sidekick.mixin.noclip;

import com.ralririo.sidekick.server.SidekickServer;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class MixinPlayerEntity extends LivingEntity {

	protected MixinPlayerEntity(EntityType<? extends LivingEntity> entityType, Level world) {
		super(entityType, world);
	}

	@Inject(at=@At("HEAD"), method="canPlayerFitWithinBlocksAndEntitiesWhen(Lnet/minecraft/world/entity/Pose;)Z", cancellable=true)
	public void sidekick$canChangeIntoPose(Pose pose, CallbackInfoReturnable<Boolean> ci) {
		// Returning true at HEAD skips the collision test entirely. For example, the player can
		// stand up from crouching while inside a block.
		if (SidekickServer.state(this).noclipping()) {
			ci.setReturnValue(true);
		}
	}

	@Inject(at=@At("HEAD"), method="updateIsUnderwater()Z")
	protected void sidekick$noclip(CallbackInfoReturnable<Boolean> ci) {
		// This hook only sets the flag and never clears it.
		if (SidekickServer.state(this).noclipping()) {
			this.noPhysics = true;
		}
	}
}
