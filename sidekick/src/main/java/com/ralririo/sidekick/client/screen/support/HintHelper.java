/*
 * Draws translated hint text that fades in and out instead of appearing or vanishing at once. Each
 * maybeRenderHint call sets the per-key State's active flag. The client tick handler moves
 * animTime one step toward 10 or 0. Entries are dropped once they are fully faded. Rendering adds
 * the partial tick to animTime, squares the result, and draws word-wrapped lines at the small text
 * scale.
 */
package com.ralririo.sidekick.client.screen.support;

import com.mojang.blaze3d.vertex.PoseStack;
import com.ralririo.sidekick.Q;
import com.ralririo.sidekick.client.IHasAClient;
import com.ralririo.sidekick.client.SidekickClient;
import com.ralririo.sidekick.client.data.ClientOption;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

public class HintHelper implements IHasAClient {

	private static class State {
		public int animTime;
		public boolean active;

		public float alpha(float tickDelta) {
			// Worked example: animTime 5, active, tickDelta 0.5 gives 5.5/10 = 0.55.
			return Mth.clamp((animTime+((active ? tickDelta : -tickDelta)))/10, 0, 1);
		}

		public boolean tick() {
			if (active) {
				if (ClientOption.DISABLE_ANIMATIONS.enabled()) animTime = 10;
				if (animTime < 10) animTime++;
			} else {
				if (ClientOption.DISABLE_ANIMATIONS.enabled()) animTime = 0;
				// An inactive state is removed only on a tick where it is already at zero.
				if (animTime <= 0) return true;
				animTime--;
			}
			return false;
		}
	}

	private static final Map<String, State> hintStates = new Object2ObjectOpenHashMap<>();

	static {
		Q.ClientAPI.onClientTick(() -> {
			Iterator<State> iter = hintStates.values().iterator();
			while (iter.hasNext()) {
				if (iter.next().tick()) {
					iter.remove();
				}
			}
		});
	}

	public static void maybeRenderHint(GuiGraphics ctx, String langKey, int x, int y, int color, boolean active) {
		// Inactive keys with no state are skipped, so the map holds only hints that were shown.
		if (!active && !hintStates.containsKey(langKey)) return;
		float tickDelta = mc.getTimer().getGameTimeDeltaPartialTick(false);
		var state = hintStates.computeIfAbsent(langKey, k -> new State());
		state.active = active;
		float alpha = state.alpha(tickDelta);
		// square the alpha
		alpha *= alpha;
		// Continuing the example, 0.55 squared is 0.3025, which passes this check and becomes
		// alpha byte 77.
		if (alpha < 0.1f) return;

		color &= 0xFFFFFF;
		color |= ((int)((alpha)*255) & 0xFF) << 24;

		float factor = SidekickClient.getSmallTextScaleFactor();
		PoseStack matrices = ctx.pose();
		matrices.pushPose();
		matrices.translate(x, y, 0);
		matrices.scale(factor, factor, 1);
		int yo = 0;
		// Text is drawn in scaled space, so the remaining screen width is divided by the scale to
		// get the wrap width.
		for (final var line : mc.font.split(Q.Text.translatable(langKey), (int)((mc.getWindow().getGuiScaledWidth()-x)/factor))) {
			ctx.drawString(mc.font, line, 0, yo, color, false);
			yo += 12;
		}
		matrices.popPose();
	}

}
