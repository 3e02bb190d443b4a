/*
 * Hooks the HUD renderer so that the health bar is still drawn when renderMainHud reaches
 * renderHeldItemTooltip without renderHealthBar having run, if Power.DAMAGE is enabled. Two
 * per-instance flags are reset at the head of each renderMainHud call. renderHealthBar sets one of
 * them. The other is raised only around the method_1760 call, and while it is up the
 * renderStatusBars hook cancels at its first profiler push. The shadowed method_37298 then gets
 * values computed from the client player and the shadowed fields.
 */
package com.ralririo.sidekick.fabricmixin.client.damage;

import com.ralririo.sidekick.client.data.Power;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_5134;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
@Environment(EnvType.CLIENT)
public class MixinInGameHud {

	@Shadow
	private int field_2042;

	@Shadow
	private int field_2033;

	@Shadow
	private long field_2032;
	
	/**
	 * Per-frame flags. They are valid only between the HEAD reset of renderMainHud and the
	 * renderHeldItemTooltip hook.
	 */
	private boolean sidekick$renderedHealth = false;
	private boolean sidekick$earlyExit = false;
	
	@Inject(at=@At("HEAD"), method="renderMainHud")
	public void sidekick$clearFlags(CallbackInfo ci) {
		sidekick$renderedHealth = false;
		sidekick$earlyExit = false;
	}
	
	@Inject(at=@At(value="INVOKE", target="net/minecraft/util/profiler/Profiler.push(Ljava/lang/String;)V"), method="renderStatusBars", cancellable=true)
	public void sidekick$earlyExit(CallbackInfo ci) {
		if (sidekick$earlyExit) ci.cancel();
	}
	
	@Inject(at=@At("HEAD"), method="renderHealthBar")
	private void sidekick$setFlag(CallbackInfo ci) {
		// Records that the normal path drew health this frame, so the fallback below does not draw
		// it a second time.
		sidekick$renderedHealth = true;
	}
	
	@Inject(at=@At(value="INVOKE", target="net/minecraft/client/gui/hud/InGameHud.renderHeldItemTooltip(Lnet/minecraft/client/gui/DrawContext;)V"), method="renderMainHud")
	public void sidekick$renderHealth(class_332 ctx, class_9779 tickCounter, CallbackInfo ci) {
		if (!sidekick$renderedHealth && Power.DAMAGE.enabled()) {
			// The flag is true only for the duration of method_1760, so renderStatusBars is
			// cancelled only when it runs inside this call.
			sidekick$earlyExit = true;
			method_1760(ctx);
			sidekick$earlyExit = false;
			class_746 player = class_310.method_1551().field_1724;
			float raw = player.method_6032();
			// Health below 0.15 is treated as zero before rounding.
			if (raw < 0.15f) raw = 0;
			int health = class_3532.method_15386(raw);
			int x = (ctx.method_51421() / 2) - 91;
			int y = ctx.method_51443() -  33;
			// The maximum is the largest of the attribute value, field_2033 and the current
			// health. This keeps the bar from being shorter than what is being drawn.
			float max = (float)Math.max(player.method_45325(class_5134.field_23716), Math.max(field_2033, health));
			int absorp = class_3532.method_15386(player.method_6067());
			int total = class_3532.method_15386((max + absorp)/2.0f / 10.0f);
			// Worked values: total 2 gives 10 - 0 = 10, total 5 gives 7, and any total of 9 or
			// more is clamped to 3.
			int rows = Math.max(10 - (total - 2), 3);
			int regenHeart = -1;
			if (player.method_6059(class_1294.field_5924)) {
				regenHeart = field_2042 % class_3532.method_15386(max + 5f);
			}
			// The last argument is true only while field_2032 is ahead of field_2042 and their
			// difference divided by 3 is odd. A difference of 3 to 5 gives true, while 0 to 2 or 6
			// to 8 give false.
			method_37298(ctx, player, x, y, rows, regenHeart, max, health, field_2033, absorp, field_2032 > field_2042 && (field_2032 - field_2042) / 3L % 2L == 1L);
		}
	}
	
	@Shadow
	private void method_37298(class_332 context, class_1657 player, int x, int y, int lines, int regeneratingHeartIndex, float maxHealth, int lastHealth, int health, int absorption, boolean blinking) {
		throw new AbstractMethodError();
	}
	
	@Shadow
	private void method_1760(class_332 ctx) {
		throw new AbstractMethodError();
	}
	
}
