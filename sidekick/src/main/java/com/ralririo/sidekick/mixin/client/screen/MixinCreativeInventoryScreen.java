/*
 * Adds an 18×18 swap button to the creative screen's inventory tab at leftPos+172, topPos+89. A
 * left click sends an enter request when capabilities allow it and marks the screen as waiting. A
 * rejection arrives later through sidekick$reject, which clears the waiting flag and stores a
 * translated reason. The background hook draws the button dimmed when swapping is unavailable or
 * was rejected. The render hook draws the hover highlight and a tooltip for each state. All three
 * hooks repeat the same rectangle, so they must change together.
 */
package com.ralririo.sidekick.mixin.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.ralririo.sidekick.Q;
import com.ralririo.sidekick.client.Rejectable;
import com.ralririo.sidekick.client.SidekickClient;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@OnlyIn(Dist.CLIENT)
@Mixin(CreativeModeInventoryScreen.class)
public abstract class MixinCreativeInventoryScreen extends EffectRenderingInventoryScreen<CreativeModeInventoryScreen.ItemPickerMenu> implements Rejectable {
	
	@Unique private static final ResourceLocation SIDEKICK$SWAP = Q.Id.of("sidekick", "textures/gui/swap.png");
	
	/**
	 * A null value means no pending rejection. It is set by sidekick$reject and cleared on each
	 * new click.
	 */
	private String sidekick$rejectReason;
	/**
	 * True from the click until sidekick$reject, the only place in this class that clears it.
	 */
	private boolean sidekick$waiting;

	/**
	 * Exists only so the class compiles against its superclass.
	 */
	public MixinCreativeInventoryScreen(CreativeModeInventoryScreen.ItemPickerMenu screenHandler, Inventory playerInventory, Component text) {
		super(screenHandler, playerInventory, text);
	}
	
	@Inject(at=@At("HEAD"), method="mouseClicked(DDI)Z", cancellable=true)
	public void sidekick$mouseClicked(double mX, double mY, int button, CallbackInfoReturnable<Boolean> ci) {
		CreativeModeInventoryScreen self = (CreativeModeInventoryScreen)(Object)this;
		if (self.isInventoryOpen() && button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
			int x = leftPos+172;
			int y = topPos+89;
			// The bounds are half-open. For example, with leftPos 100 the clickable x range is 272
			// through 289.
			if (mX >= x && mX < x+18 && mY >= y && mY < y+18) {
				if (SidekickClient.state().capabilities().canSwitch()) {
					sidekick$waiting = true;
					// Clearing the old reason restores full opacity and makes the tooltip show the
					// waiting text.
					sidekick$rejectReason = null;
					SidekickClient.sendEnter();
				} else {
					SidekickClient.playErrorSound();
				}
				// Returning true, whether the request was sent or refused, keeps vanilla from also
				// handling the click on whatever lies beneath.
				ci.setReturnValue(true);
			}
		}
	}

	@Inject(at=@At("TAIL"), method="renderBg(Lnet/minecraft/client/gui/GuiGraphics;FII)V")
	public void sidekick$drawBackground(GuiGraphics ctx, float partialTicks, int mX, int mY, CallbackInfo ci) {
		CreativeModeInventoryScreen self = (CreativeModeInventoryScreen)(Object)this;
		if (self.isInventoryOpen()) {
			PoseStack matrices = ctx.pose();
			matrices.pushPose();
			RenderSystem.enableDepthTest();
			RenderSystem.depthFunc(GL11.GL_LEQUAL);
			RenderSystem.enableBlend();
			RenderSystem.defaultBlendFunc();
			// The alpha drops to 0.25 when switching is disallowed or a rejection is pending.
			// Waiting alone keeps full opacity.
			RenderSystem.setShaderColor(1, 1, 1, (SidekickClient.state().capabilities().canSwitch() && sidekick$rejectReason == null) ? 1 : 0.25f);
			
			int x = leftPos+172;
			int y = topPos+89;
			// Passing a texture size of 18×18 draws the whole image unscaled.
			ctx.blit(SIDEKICK$SWAP, x, y, 0, 0, 18, 18, 18, 18);
			
			RenderSystem.disableDepthTest();
			// The shader colour is global, so resetting it keeps later draws from inheriting the
			// dim alpha.
			RenderSystem.setShaderColor(1, 1, 1, 1);
			matrices.popPose();
		}
	}
	
	@Inject(at=@At("TAIL"), method="render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V")
	public void sidekick$render(GuiGraphics ctx, int mX, int mY, float partialTicks, CallbackInfo ci) {
		CreativeModeInventoryScreen self = (CreativeModeInventoryScreen)(Object)this;
		if (self.isInventoryOpen()) {
			int x = leftPos+172;
			int y = topPos+89;
			if (mX >= x && mX < x+18 && mY >= y && mY < y+18) {
				if (SidekickClient.state().capabilities().canSwitch()) {
					// The 0x80ffffff fill is a half-transparent white overlay inset by one pixel.
					ctx.fill(x+1, y+1, x+17, y+17, 0x80ffffff);
					// Waiting takes precedence over a stored reason, then the reason, then the
					// plain swap hint.
					if (sidekick$waiting) {
						ctx.renderTooltip(font, Q.Text.translatable("sidekick.waiting"), mX, mY);
					} else if (sidekick$rejectReason != null) {
						ctx.renderComponentTooltip(font, List.of(
								Q.Text.translatable("sidekick.swap_rejected").withStyle(ChatFormatting.RED),
								Q.Text.literal(sidekick$rejectReason)),
								mX, mY);
					} else {
						ctx.renderTooltip(font, Q.Text.translatable("sidekick.swap"), mX, mY);
					}
				} else {
					// GLFW is polled directly so the cant_swap tooltip turns red while the button
					// is held and yellow otherwise.
					boolean down = GLFW.glfwGetMouseButton(minecraft.getWindow().getWindow(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
					ctx.renderTooltip(font, Q.Text.translatable("sidekick.cant_swap").withStyle(down ? ChatFormatting.RED : ChatFormatting.YELLOW), mX, mY);
				}
			}
		}
	}

	@Override
	public void sidekick$reject(String reason) {
		SidekickClient.playErrorSound();
		// The incoming reason is a translation key, resolved at once for the tooltip.
		sidekick$rejectReason = I18n.get(reason);
		sidekick$waiting = false;
	}
}
