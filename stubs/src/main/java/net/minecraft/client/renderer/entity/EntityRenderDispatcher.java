// Stand-in for the game's entity render dispatcher (host API, not the product).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
	private final EntityRenderer<Entity> renderer = new EntityRenderer<>();
	private boolean renderHitBoxes;

	/**
	 * One shared renderer for all entities; the game picks one by type.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) { return (EntityRenderer<? super T>)(Object)renderer; }

	/** Calls the entity's renderer, then reads renderHitBoxes; the noclip mixin hooks both. */
	public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTicks,
			PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		EntityRenderer<? super E> r = getRenderer(entity);
		poseStack.pushPose();
		r.render(entity, rotationYaw, partialTicks, poseStack, buffer, packedLight);
		// Draws no hitbox, unlike the game.
		if (renderHitBoxes) {}
		poseStack.popPose();
	}
}
