package com.ralririo.sidekick.mixin.client.noclip.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.ralririo.sidekick.client.SidekickClient;
import com.ralririo.sidekick.client.SidekickClientPlayer;
import com.ralririo.sidekick.client.Stipple;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_898.class)
@Environment(EnvType.CLIENT)
public class MixinEntityRenderDispatcher {

	@Inject(at = @At(value = "INVOKE", target = "net/minecraft/client/render/entity/EntityRenderer.render(Lnet/minecraft/entity/Entity;FFLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V", shift = At.Shift.BEFORE),
			method = "render")
	public void sidekick$beforeRender(class_1297 entity, double x, double y, double z, float yaw, float tickDelta,
			class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo cin) {
		// Flushing the buffered geometry here keeps earlier entities out of the stipple pass.
		if (entity instanceof SidekickClientPlayer scp && scp.sidekick$noclipTime() > 0) {
			if (vertexConsumers instanceof class_4597.class_4598 imm) {
				imm.method_22993();
			}
			// noclipTime is interpolated by tickDelta within 0..5, and the pattern is t*t/2
			// truncated. For example, t=3.5 gives 6 and t=5 gives 12.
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
	
	// hooks the renderHitboxes read, which comes after the entity has been drawn
	@Inject(at = @At(value = "FIELD", target = "net/minecraft/client/render/entity/EntityRenderDispatcher.renderHitboxes:Z"),
			method = "render")
	public void sidekick$afterRender(class_1297 entity, double x, double y, double z, float yaw, float tickDelta,
			class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo cin) {
		if (entity instanceof SidekickClientPlayer scp && scp.sidekick$noclipTime() > 0) {
			if (vertexConsumers instanceof class_4597.class_4598 imm) {
				imm.method_22993();
			}
			// When end returns true, the entity is drawn again with all colour channels masked.
			if (Stipple.end()) {
				// draw the entity once more with colour writes disabled
				class_898 self = (class_898)(Object)this;
				try {
					RenderSystem.colorMask(false, false, false, false);
					SidekickClient.forceNoColorMask = true;
					self.method_3953(entity).method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
					if (vertexConsumers instanceof class_4597.class_4598 imm) {
						imm.method_22993();
					}
				} finally {
					SidekickClient.forceNoColorMask = false;
					RenderSystem.colorMask(true, true, true, true);
				}
			}
		}
	}
	
}
