package com.ralririo.sidekick.mixin.client.noclip.render;

import com.ralririo.sidekick.client.SidekickClientPlayer;
import com.ralririo.sidekick.client.Stipple;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_759.class)
@Environment(EnvType.CLIENT)
public class MixinHeldItemRenderer {

	@Inject(at = @At("HEAD"), method = "renderFirstPersonItem")
	private void sidekick$beforeRenderItem(class_742 player, float tickDelta, float pitch,
			class_1268 hand, float swingProgress, class_1799 item, float equipProgress, class_4587 matrices,
			class_4597 vertexConsumers, int light, CallbackInfo ci) {
		// This test must match the one in the RETURN hook so that begin and end stay paired.
		if (hand != class_1268.field_5808 && item.method_7960()) return;
		if (player instanceof SidekickClientPlayer scp && scp.sidekick$noclipTime() > 0) {
			// This uses the same interpolation as the entity renderer: t stays within 0..5, and
			// the pattern is t*t/2.
			float t = scp.sidekick$noclipTime();
			if (scp.sidekick$noclipping()) {
				t += tickDelta;
				if (t > 5) t = 5;
			} else {
				t -= tickDelta;
				if (t < 0) t = 0;
			}
			Stipple.begin((int)(t * t / 2));
		}
	}

	@Inject(at = @At("RETURN"), method = "renderFirstPersonItem")
	private void sidekick$afterRenderItem(class_742 player, float tickDelta, float pitch,
			class_1268 hand, float swingProgress, class_1799 item, float equipProgress, class_4587 matrices,
			class_4597 vertexConsumers, int light, CallbackInfo ci) {
		if (hand != class_1268.field_5808 && item.method_7960()) return;
		if (player instanceof SidekickClientPlayer scp && scp.sidekick$noclipTime() > 0) {
			// The flush makes the item's geometry draw while the stipple is still active.
			if (vertexConsumers instanceof class_4597.class_4598 imm) {
				imm.method_22993();
			}
			Stipple.end();
		}
	}
	
}
