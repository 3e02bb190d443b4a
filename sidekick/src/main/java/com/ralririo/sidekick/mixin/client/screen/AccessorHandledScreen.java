/*
 * Mixin invoker that lets outside code call two protected AbstractContainerScreen methods. One
 * finds the slot under given screen coordinates. The other draws a stack at a pixel position with
 * a custom amount label.
 */
package com.ralririo.sidekick.mixin.client.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@OnlyIn(Dist.CLIENT)
@Mixin(AbstractContainerScreen.class)
public interface AccessorHandledScreen {
	
	@Invoker("findSlot")
	Slot sidekick$getSlotAt(double mouseX, double mouseY);
	
	@Invoker("renderFloatingItem")
	void sidekick$drawItem(GuiGraphics gfx, ItemStack stack, int x, int y, String amountText);
	
}
