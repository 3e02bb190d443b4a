/*
 * Applies the same noclip stipple fade to first-person arms and held items. It starts the stipple
 * at the head of renderArmWithItem and ends it when that method returns. Unlike the entity hooks,
 * the begin hook does not flush buffers first and there is no second colourless pass.
 */
package com.ralririo.sidekick.mixin.client.noclip.render;

import com.ralririo.sidekick.client.SidekickClientPlayer;
import com.ralririo.sidekick.client.Stipple;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
@OnlyIn(Dist.CLIENT)
public class MixinHeldItemRenderer {

	@Inject(at = @At("HEAD"), method = "renderArmWithItem")
	private void sidekick$beforeRenderItem(AbstractClientPlayer player, float tickDelta, float pitch,
			InteractionHand hand, float swingProgress, ItemStack item, float equipProgress, PoseStack matrices,
			MultiBufferSource vertexConsumers, int light, CallbackInfo ci) {
		// Both hooks skip an empty off hand with the same test, which keeps begin and end paired.
		// The main hand is handled even when it holds nothing.
		if (hand != InteractionHand.MAIN_HAND && item.isEmpty()) return;
		if (player instanceof SidekickClientPlayer scp && scp.sidekick$noclipTime() > 0) {
			// The fade value is interpolated and clamped to 0–5 in the same way as in the entity
			// renderer hook.
			float t = scp.sidekick$noclipTime();
			if (scp.sidekick$noclipping()) {
				t += tickDelta;
				if (t > 5) t = 5;
			} else {
				t -= tickDelta;
				if (t < 0) t = 0;
			}
			// This uses the same curve as the entity hook: a fade of 0 to 5 maps to stipple levels
			// 0 to 12.
			Stipple.begin((int)(t * t / 2));
		}
	}

	@Inject(at = @At("RETURN"), method = "renderArmWithItem")
	private void sidekick$afterRenderItem(AbstractClientPlayer player, float tickDelta, float pitch,
			InteractionHand hand, float swingProgress, ItemStack item, float equipProgress, PoseStack matrices,
			MultiBufferSource vertexConsumers, int light, CallbackInfo ci) {
		if (hand != InteractionHand.MAIN_HAND && item.isEmpty()) return;
		if (player instanceof SidekickClientPlayer scp && scp.sidekick$noclipTime() > 0) {
			// Queued hand geometry is flushed so it is drawn under the stipple. The boolean
			// returned by end is not used here.
			if (vertexConsumers instanceof MultiBufferSource.BufferSource imm) {
				imm.endBatch();
			}
			Stipple.end();
		}
	}
	
}
