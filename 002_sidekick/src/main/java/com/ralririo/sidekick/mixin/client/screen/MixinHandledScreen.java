package com.ralririo.sidekick.mixin.client.screen;

import com.ralririo.sidekick.client.screen.SidekickScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_465.class)
@Environment(EnvType.CLIENT)
public class MixinHandledScreen {
	
	/**
	 * Injection point for both drawSlot hooks. The descriptor must match the drawSprite call
	 * exactly, or neither hook finds its target.
	 */
	@Unique
	private static final String DRAW_SPRITE = "net/minecraft/client/gui/DrawContext.drawSprite(IIIIILnet/minecraft/client/texture/Sprite;)V";

	/**
	 * Affects only SidekickScreen. While hideCursorStack is set, every drawItem call on it is
	 * skipped.
	 */
	@Inject(at=@At("HEAD"), method="drawItem", cancellable=true)
	private void sidekick$maybeSuppressDrawItem(class_332 ctx, class_1799 stack, int x, int y, String amountText, CallbackInfo ci) {
		if ((Object)this instanceof SidekickScreen sc) {
			if (sc.hideCursorStack) ci.cancel();
		}
	}
	
	/**
	 * The BEFORE and AFTER hooks bracket the same sprite call, so SidekickScreen gets a call on
	 * each side of every placeholder draw.
	 */
	@Inject(at=@At(value="INVOKE", target=DRAW_SPRITE, shift=At.Shift.BEFORE), method="drawSlot")
	private void sidekick$prePlaceholderDraw(class_332 ctx, class_1735 slot, CallbackInfo ci) {
		if ((Object)this instanceof SidekickScreen sc) {
			sc.beforeDrawSlotPlaceholder(slot);
		}
	}
	
	@Inject(at=@At(value="INVOKE", target=DRAW_SPRITE, shift=At.Shift.AFTER), method="drawSlot")
	private void sidekick$postPlaceholderDraw(class_332 ctx, class_1735 slot, CallbackInfo ci) {
		if ((Object)this instanceof SidekickScreen sc) {
			sc.afterDrawSlotPlaceholder(slot);
		}
	}

}
