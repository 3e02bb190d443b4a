/*
 * Lets a player who is allowed to fly still take fall damage when their Sidekick state is both
 * vulnerable and falldamage. Vanilla skips fall damage for players with mayfly set. The HEAD hook
 * therefore clears mayfly for the length of causeFallDamage, and the RETURN hook puts it back. The
 * sidekick$hidFlying field links the two hooks.
 */
package com.ralririo.sidekick.mixin.falldamage;

import com.ralririo.sidekick.server.SidekickServer;
import com.ralririo.sidekick.server.data.SidekickPlayerState;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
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

	/**
	 * Records whether the HEAD hook cleared mayfly. The RETURN hook then restores only a flag this
	 * code changed, and it leaves a player who could not fly alone.
	 */
	private boolean sidekick$hidFlying = false;

	@Inject(at=@At("HEAD"), method="causeFallDamage(FFLnet/minecraft/world/damagesource/DamageSource;)Z")
	public void sidekick$hideFlying(float fallDistance, float damageMultiplier, DamageSource damageSource, CallbackInfoReturnable<Boolean> ci) {
		SidekickPlayerState st = SidekickServer.state(this);
		// All three conditions must hold. A player without mayfly has nothing to hide.
		if (st.vulnerable() && st.falldamage() && ((Player)(Object)this).getAbilities().mayfly) {
			((Player)(Object)this).getAbilities().mayfly = false;
			sidekick$hidFlying = true;
		} else {
			// Reset here so that a stale true from an earlier call cannot turn flight back on.
			sidekick$hidFlying = false;
		}
	}

	@Inject(at=@At("RETURN"), method="causeFallDamage(FFLnet/minecraft/world/damagesource/DamageSource;)Z")
	public void sidekick$revealFlying(float fallDistance, float damageMultiplier, DamageSource damageSource, CallbackInfoReturnable<Boolean> ci) {
		// Cleared after restoring, so the next call starts from a clean flag.
		if (sidekick$hidFlying) {
			((Player)(Object)this).getAbilities().mayfly = true;
			sidekick$hidFlying = false;
		}
	}

}
