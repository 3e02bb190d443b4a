/*
 * Draws players who are noclipping, or fading in or out of it, through a stipple pattern wrapped
 * around the entity renderer's own render call. The before-hook flushes pending batched geometry,
 * works out a fade value and starts the stipple. The after-hook flushes again, ends the stipple
 * and, if Stipple.end returns true, renders the entity a second time with colour writes off. Both
 * hooks test the same noclipTime condition, so each begin is matched by an end for the same
 * entity.
 */
package com.ralririo.sidekick.mixin.client.noclip.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.ralririo.sidekick.client.SidekickClient;
import com.ralririo.sidekick.client.SidekickClientPlayer;
import com.ralririo.sidekick.client.Stipple;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.minecraft.world.entity.Entity;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EntityRenderDispatcher.class)
@OnlyIn(Dist.CLIENT)
public class MixinEntityRenderDispatcher {

	@Inject(at = @At(value = "INVOKE", target = "net/minecraft/client/renderer/entity/EntityRenderer.render(Lnet/minecraft/world/entity/Entity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V", shift = At.Shift.BEFORE),
			method = "render")
	public void sidekick$beforeRender(Entity entity, double x, double y, double z, float yaw, float tickDelta,
			PoseStack matrices, MultiBufferSource vertexConsumers, int light, CallbackInfo cin) {
		if (entity instanceof SidekickClientPlayer scp && scp.sidekick$noclipTime() > 0) {
			if (vertexConsumers instanceof MultiBufferSource.BufferSource imm) {
				// Flushing here draws geometry already queued by earlier entities now, so it is
				// not caught under this entity's stipple.
				imm.endBatch();
			}
			// The fade value moves toward 5 while noclipping and toward 0 otherwise. The partial
			// tick interpolates between ticks, and the value is clamped to that range.
			float t = scp.sidekick$noclipTime();
			if (scp.sidekick$noclipping()) {
				t += tickDelta;
				if (t > 5) t = 5;
			} else {
				t -= tickDelta;
				if (t < 0) t = 0;
			}
			// Halving the square gives the stipple level. For example, t of 3.5 gives 3.5*3.5/2 =
			// 6.125, truncated to 6, and t of 5 gives 12.
			Stipple.begin((int)(t * t / 2));
		}
	}
	
	// hooks the renderHitboxes read, which comes after the entity has been drawn
	@Inject(at = @At(value = "FIELD", target = "net/minecraft/client/renderer/entity/EntityRenderDispatcher.renderHitBoxes:Z"),
			method = "render")
	public void sidekick$afterRender(Entity entity, double x, double y, double z, float yaw, float tickDelta,
			PoseStack matrices, MultiBufferSource vertexConsumers, int light, CallbackInfo cin) {
		if (entity instanceof SidekickClientPlayer scp && scp.sidekick$noclipTime() > 0) {
			if (vertexConsumers instanceof MultiBufferSource.BufferSource imm) {
				// This flushes the entity's own queued geometry so it is drawn while the stipple
				// is still active, before end is called.
				imm.endBatch();
			}
			if (Stipple.end()) {
				// draw the entity once more with colour writes disabled
				EntityRenderDispatcher self = (EntityRenderDispatcher)(Object)this;
				try {
					RenderSystem.colorMask(false, false, false, false);
					// The flag is set together with the colour mask and both are reset in the
					// finally block, so a renderer that throws cannot leave colour writes disabled
					// afterwards.
					SidekickClient.forceNoColorMask = true;
					self.getRenderer(entity).render(entity, yaw, tickDelta, matrices, vertexConsumers, light);
					// The second pass is flushed inside the try so its geometry is drawn while
					// colour writes are still masked.
					if (vertexConsumers instanceof MultiBufferSource.BufferSource imm) {
						imm.endBatch();
					}
				} finally {
					SidekickClient.forceNoColorMask = false;
					RenderSystem.colorMask(true, true, true, true);
				}
			}
		}
	}
	
}
