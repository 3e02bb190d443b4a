/*
 * Intercepts Minecraft.setScreen before it runs and swaps a vanilla inventory or creative
 * inventory screen for a SidekickScreen. This happens only when the player is in creative mode and
 * also reports creative-plus mode. Any other screen is passed through unchanged.
 */
package com.ralririo.sidekick.mixin.client.screen;

import com.ralririo.sidekick.client.SidekickClient;
import com.ralririo.sidekick.client.SidekickClientPlayer;
import com.ralririo.sidekick.client.screen.SidekickScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@OnlyIn(Dist.CLIENT)
@Mixin(Minecraft.class)
public class MixinMinecraftClient {
	
	@Shadow
	public LocalPlayer player;
	
	/**
	 * Index 1 is the first parameter of this instance method, because slot 0 holds this.
	 */
	@ModifyVariable(at=@At("HEAD"), method="setScreen(Lnet/minecraft/client/gui/screens/Screen;)V", index=1)
	public Screen sidekick$modifyOpenScreen(Screen screen) {
		// The SidekickScreen exclusion lets an already-built SidekickScreen pass through instead
		// of being replaced by a fresh one.
		if ((screen instanceof CreativeModeInventoryScreen || screen instanceof InventoryScreen)
				&& !(screen instanceof SidekickScreen) && player.isCreative()
				&& player instanceof SidekickClientPlayer scp && scp.sidekick$inCreativePlus()) {
			// The new screen uses the menu held in SidekickClient state, not the one the original
			// screen carried.
			return new SidekickScreen(SidekickClient.state().screenHandler(), player.getInventory());
		}
		return screen;
	}

}
