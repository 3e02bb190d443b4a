/*
 * Gives each client packet listener its own SidekickClientState, created along with the listener
 * and replaced as a whole by sidekick$reinitialize.
 */
package com.ralririo.sidekick.mixin.client.data;

import com.ralririo.sidekick.client.SidekickNetHandler;
import com.ralririo.sidekick.client.data.SidekickClientState;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;

@OnlyIn(Dist.CLIENT)
@Mixin(ClientPacketListener.class)
public class MixinClientPlayNetworkHandler implements SidekickNetHandler {

	private SidekickClientState sidekick$state = SidekickClientState.create();
	
	@Override
	public SidekickClientState sidekick$state() {
		return sidekick$state;
	}
	
	@Override
	public void sidekick$reinitialize() {
		// This swaps in a new object instead of clearing the old one, so any caller that kept the
		// previous state must fetch it again through sidekick$state().
		this.sidekick$state = SidekickClientState.create();
	}

}
