/*
 * Arms the Spoofy counter read by MixinServerCommonNetworkHandler for the span of one movement
 * packet. The counter is set to 1 at the start of handleMovePlayer and back to 0 when it returns.
 * An isSingleplayerOwner check outside movement handling therefore sees 0 and gets vanilla
 * behaviour.
 */
package com.ralririo.sidekick.mixin.speed;

import com.ralririo.sidekick.mixinsupport.Spoofy;

import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerGamePacketListenerImpl.class)
public abstract class MixinServerPlayNetworkHandler implements Spoofy {

	/**
	 * Number of isSingleplayerOwner calls still allowed to report true. It is 0 outside
	 * handleMovePlayer.
	 */
	private int sidekick$spoofHost;

	@Inject(at=@At("HEAD"), method="handleMovePlayer(Lnet/minecraft/network/protocol/game/ServerboundMovePlayerPacket;)V")
	public void sidekick$enableSpoofing(ServerboundMovePlayerPacket packet, CallbackInfo ci) {
		sidekick$spoofHost = 1;
	}

	@Inject(at=@At("RETURN"), method="handleMovePlayer(Lnet/minecraft/network/protocol/game/ServerboundMovePlayerPacket;)V")
	public void sidekick$disableSpoofing(ServerboundMovePlayerPacket packet, CallbackInfo ci) {
		// Reset at return in case no check used up the unit during this packet.
		sidekick$spoofHost = 0;
	}

	@Override
	public int sidekick$getSpoof() {
		return sidekick$spoofHost;
	}

	@Override
	public void sidekick$setSpoof(int spoof) {
		sidekick$spoofHost = spoof;
	}

}
