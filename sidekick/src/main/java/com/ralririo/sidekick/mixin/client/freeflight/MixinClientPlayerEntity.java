/*
 * While the free-flight power is on, this replaces the local player's movement tick. The head
 * injection cancels vanilla aiStep and forces flying on. It reads input itself and builds a
 * velocity from camera-relative and world-vertical parts. It scales that velocity to a chosen
 * speed, then calls the parent aiStep directly so the rest of the entity tick still runs.
 */
package com.ralririo.sidekick.mixin.client.freeflight;

import com.mojang.authlib.GameProfile;
import com.ralririo.sidekick.client.SidekickKeys;
import com.ralririo.sidekick.client.data.ClientOption;
import com.ralririo.sidekick.client.data.Power;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@OnlyIn(Dist.CLIENT)
@Mixin(LocalPlayer.class)
public abstract class MixinClientPlayerEntity extends AbstractClientPlayer {

	public MixinClientPlayerEntity(ClientLevel world, GameProfile profile) {
		super(world, profile);
	}

	@Inject(at=@At("HEAD"), method="aiStep()V", cancellable=true)
	public void tickMovement(CallbackInfo ci) {
		if (Power.FREE_FLIGHT.enabled()) {
			ci.cancel();
			
			if (!getAbilities().flying) {
				getAbilities().flying = true;
				onUpdateAbilities();
			}
			
			Minecraft mc = Minecraft.getInstance();
			Input input = ((LocalPlayer)(Object)this).input;
			// Input is normally ticked inside the cancelled aiStep, so it is ticked here to
			// refresh the impulses and key flags before they are read.
			input.tick(false, 0);
			
			Vec3 vec = Vec3.ZERO;
			
			float pitch = getXRot();
			// Plane lock zeroes the pitch, so forward and up stay level whatever the camera's
			// vertical angle.
			if (ClientOption.PLANE_LOCK.enabled()) pitch = 0;
			float yaw = getYRot();
			
			Vec3 fwd = calculateViewVector(pitch, yaw);
			// Tilting the pitch up by 90 degrees gives the camera's up axis, and up crossed with
			// forward gives the left axis.
			Vec3 up = calculateViewVector(pitch-90, yaw);
			Vec3 left = up.cross(fwd);
			
			vec = vec.add(fwd.scale(input.forwardImpulse));
			vec = vec.add(left.scale(input.leftImpulse));
			
			float movementCamspaceUp = 0;
			// If sneak or jump shares a key with the move-down or move-up binding, it moves the
			// player along world Y instead of the camera's up axis.
			boolean sneakIsDown = mc.options.keyShift.same(SidekickKeys.MOVE_DOWN);
			boolean jumpIsUp = mc.options.keyJump.same(SidekickKeys.MOVE_UP);
			if (!sneakIsDown && input.shiftKeyDown) movementCamspaceUp -= 1;
			if (!jumpIsUp && input.jumping) movementCamspaceUp += 1;
			vec = vec.add(up.scale(movementCamspaceUp));
			
			float movementWorldspaceUp = 0;
			if (SidekickKeys.MOVE_DOWN.isDown() || (sneakIsDown && input.shiftKeyDown)) movementWorldspaceUp -= 1;
			if (SidekickKeys.MOVE_UP.isDown() || (jumpIsUp && input.jumping)) movementWorldspaceUp += 1;
			vec = vec.add(new Vec3(0, 1, 0).scale(movementWorldspaceUp));
			
			// Worked values: plain 0.5, sprint 1.5, super speed 2 or 8 when sprinting, slow 0.125
			// or about 0.042 when sprinting, and the slow values double under super speed.
			double speed = 0.5;
			boolean sprint = mc.options.keySprint.isDown();
			if (SidekickKeys.SLOW.isDown()) {
				speed /= sprint ? 12 : 4;
				if (Power.SUPER_SPEED.enabled()) speed *= 2;
			} else if (Power.SUPER_SPEED.enabled()) {
				speed *= sprint ? 16 : 4;
			} else if (sprint) {
				speed *= 3;
			}
			
			// Normalizing stops diagonal input from going faster than straight input; with no
			// input the vector stays zero, so the player stops at once.
			vec = vec.normalize().scale(speed);
			
			setDeltaMovement(vec);
			
			// Calling super skips LocalPlayer's own aiStep, so vanilla input and flight handling
			// stay bypassed while entity movement still applies.
			super.aiStep();
		}
	}
	
}
