/*
 * When noclip is on and the server's capabilities allow raw moves, the local player checks, before
 * each position update, for any block collision within its bounding box grown by 0.2. If it finds
 * one, it also sends its position to the server as a raw noclip move.
 */
package com.ralririo.sidekick.mixin.client.noclip;

import com.mojang.authlib.GameProfile;
import com.ralririo.sidekick.client.SidekickClient;
import com.ralririo.sidekick.client.data.Power;
import com.ralririo.sidekick.net.c2s.C2SNoclipRawMove;
import com.ralririo.sidekick.netmc.ClientPktHelper;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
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

	@Inject(at=@At("HEAD"), method="sendPosition()V")
	public void sidekick$sendPosition(CallbackInfo ci) {
		if (Power.NOCLIP.enabled() && SidekickClient.state().capabilities().noclipRawmove()) {
			// Only positions in or near blocks trigger the extra packet, so movement in open air
			// relies on the ordinary update alone; coordinates are narrowed to float.
			if (level().getBlockCollisions(this, getBoundingBox().inflate(0.2)).iterator().hasNext()) {
				ClientPktHelper.sendToServer(new C2SNoclipRawMove((float)getX(), (float)getY(), (float)getZ()));
			}
		}
	}
	
}
