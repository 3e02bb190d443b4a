// Stand-in for the game's entity renderer (host API, not the product).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

public class EntityRenderer<T extends Entity> {
	/** Count of render calls, the only trace a draw leaves here. */
	public int rendered;
	/**
	 * Only counts the call and draws nothing, unlike the game's renderer.
	 */
	public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) { rendered++; }
}
