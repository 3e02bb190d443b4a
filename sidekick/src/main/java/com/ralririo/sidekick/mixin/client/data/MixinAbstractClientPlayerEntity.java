/*
 * Adds per-player fields to every client-side player to back the SidekickClientPlayer accessors: a
 * creative-plus flag, a noclip flag and a noclip time count. The fields start false and zero and
 * change only through the setters shown here.
 */
package com.ralririo.sidekick.mixin.client.data;

import com.ralririo.sidekick.client.SidekickClientPlayer;

import net.minecraft.client.player.AbstractClientPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;

@OnlyIn(Dist.CLIENT)
@Mixin(AbstractClientPlayer.class)
public class MixinAbstractClientPlayerEntity implements SidekickClientPlayer {

	/**
	 * The local player's data mixin overrides the noclip accessors and routes them to the NOCLIP
	 * power, so this field is used only for other client players.
	 */
	private boolean sidekick$noclipping;
	private boolean sidekick$inCreativePlus;
	private int sidekick$noclipTime;
	
	@Override
	public boolean sidekick$inCreativePlus() {
		return sidekick$inCreativePlus;
	}
	
	@Override
	public void sidekick$inCreativePlus(boolean value) {
		this.sidekick$inCreativePlus = value;
	}
	
	@Override
	public int sidekick$noclipTime() {
		return sidekick$noclipTime;
	}
	
	@Override
	public void sidekick$noclipTime(int time) {
		this.sidekick$noclipTime = time;
	}
	
	@Override
	public boolean sidekick$noclipping() {
		return sidekick$noclipping;
	}
	
	@Override
	public void sidekick$noclipping(boolean value) {
		this.sidekick$noclipping = value;
	}
}
