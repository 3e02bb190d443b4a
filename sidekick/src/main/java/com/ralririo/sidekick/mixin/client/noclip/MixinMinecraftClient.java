/*
 * At each client tick while the local player is noclipping, smart culling is switched off whenever
 * the player is inside a block, and it is set back to true once noclip ends.
 */
package com.ralririo.sidekick.mixin.client.noclip;

import com.ralririo.sidekick.client.SidekickClientPlayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@OnlyIn(Dist.CLIENT)
@Mixin(Minecraft.class)
public class MixinMinecraftClient {

	@Shadow public LocalPlayer player;
	@Shadow public boolean smartCull;
	
	/**
	 * Remembers that the previous tick was noclipping, so smartCull is reset just once on leaving
	 * noclip instead of being forced on every tick.
	 */
	private boolean sidekick$wasNoclipping;
	
	@Inject(at=@At("HEAD"), method="runTick(Z)V", cancellable=true)
	public void sidekick$renderPre(boolean tick, CallbackInfo ci) {
		if (player instanceof SidekickClientPlayer scp && scp.sidekick$noclipping()) {
			this.sidekick$wasNoclipping = true;
			// isInWall depends on noPhysics, so check it with noPhysics cleared
			player.noPhysics = false;
			smartCull = !player.isInWall();
			player.noPhysics = true;
		} else {
			if (this.sidekick$wasNoclipping) {
				this.sidekick$wasNoclipping = false;
				smartCull = true;
			}
		}
	}
	
}
