/*
 * Lets a SidekickScreen change how an ordinary container screen draws: it can hide the floating
 * cursor stack and run its own code around each slot's placeholder sprite. Every hook checks the
 * runtime type first, so other container screens keep vanilla behaviour.
 */
package com.ralririo.sidekick.mixin.client.screen;

import com.ralririo.sidekick.client.screen.SidekickScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerScreen.class)
@OnlyIn(Dist.CLIENT)
public class MixinHandledScreen {
	
	/**
	 * Shared target for both slot hooks; with no ordinal given, every call to this blit overload
	 * inside renderSlot gets wrapped.
	 */
	@Unique
	private static final String DRAW_SPRITE = "net/minecraft/client/gui/GuiGraphics.blit(IIIIILnet/minecraft/client/renderer/texture/TextureAtlasSprite;)V";

	/**
	 * Cancelling at HEAD skips the whole floating item draw, amount text included, for as long as
	 * hideCursorStack is true.
	 */
	@Inject(at=@At("HEAD"), method="renderFloatingItem", cancellable=true)
	private void sidekick$maybeSuppressDrawItem(GuiGraphics ctx, ItemStack stack, int x, int y, String amountText, CallbackInfo ci) {
		if ((Object)this instanceof SidekickScreen sc) {
			if (sc.hideCursorStack) ci.cancel();
		}
	}
	
	/**
	 * Pairs with the AFTER hook below so the screen's two calls bracket exactly the placeholder
	 * sprite draw for that slot.
	 */
	@Inject(at=@At(value="INVOKE", target=DRAW_SPRITE, shift=At.Shift.BEFORE), method="renderSlot")
	private void sidekick$prePlaceholderDraw(GuiGraphics ctx, Slot slot, CallbackInfo ci) {
		if ((Object)this instanceof SidekickScreen sc) {
			sc.beforeDrawSlotPlaceholder(slot);
		}
	}
	
	@Inject(at=@At(value="INVOKE", target=DRAW_SPRITE, shift=At.Shift.AFTER), method="renderSlot")
	private void sidekick$postPlaceholderDraw(GuiGraphics ctx, Slot slot, CallbackInfo ci) {
		if ((Object)this instanceof SidekickScreen sc) {
			sc.afterDrawSlotPlaceholder(slot);
		}
	}

}
