/*
 * Mixin invoker that exposes the HUD's health-bar drawing method, so other code can draw hearts
 * with a given GuiGraphics.
 */
package com.ralririo.sidekick.forgemixin;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Gui.class)
public interface AccessorInGameHud {
	
	@Invoker("renderHealthLevel")
	void sidekick$renderHealthLevel(GuiGraphics graphics);
	
}
