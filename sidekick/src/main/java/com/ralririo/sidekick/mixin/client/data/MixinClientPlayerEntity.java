/*
 * For the local player only, the noclip flag is read from and written to the NOCLIP power in the
 * shared client state, not the per-player field.
 */
package com.ralririo.sidekick.mixin.client.data;

import com.ralririo.sidekick.client.SidekickClient;
import com.ralririo.sidekick.client.SidekickClientPlayer;
import com.ralririo.sidekick.client.data.Power;

import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;

@OnlyIn(Dist.CLIENT)
@Mixin(LocalPlayer.class)
public abstract class MixinClientPlayerEntity implements SidekickClientPlayer {

	@Override
	public boolean sidekick$noclipping() {
		return Power.NOCLIP.enabled();
	}
	
	@Override
	public void sidekick$noclipping(boolean value) {
		SidekickClient.state().enabled(Power.NOCLIP, value);
		// Once the power changes, a sync of "Powers" is requested, with 60 passed straight to
		// syncIn.
		SidekickClient.syncIn("Powers", 60);
	}
	
}
