package com.ralririo.sidekick.fabricmixin.client.freeflight;

import com.ralririo.sidekick.client.SidekickKeys;
import com.ralririo.sidekick.mixin.client.freeflight.AccessorControlsListWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_459;
import net.minecraft.class_5250;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_459.class_462.class)
@Environment(EnvType.CLIENT)
public class MixinControlsListWidgetKeyBindingEntry {

	// enclosing list widget, named differently depending on the mappings in use
	@Shadow(aliases={"field_2742", "f_othsuauj", "this$0"})
	@Final
	private class_459 owner;

	@Shadow
	@Final
	private class_304 field_2740;

	@Shadow
	@Final
	private class_4185 field_2739;

	/**
	 * Runs just before the button renders, so the message set here overrides the one prepared
	 * earlier this frame.
	 */
	@Inject(at=@At(value="INVOKE", target="net/minecraft/client/gui/widget/ButtonWidget.render(Lnet/minecraft/client/gui/DrawContext;IIF)V"), method="render")
	public void sidekick$modifyButton(class_332 ctx, int index, int y, int x, int entryWidth, int entryHeight,
			int mouseX, int mouseY, boolean hovered, float tickDelta, CallbackInfo ci) {
		if (field_2740.method_1415()) return;
		if (((AccessorControlsListWidget)owner).sidekick$parent().field_34799 == field_2740) return;
		
		class_304 dual = null;
		class_315 opt = class_310.method_1551().field_1690;
		boolean highlight = false;
		boolean conflicts = false;
		boolean conflictsWithDual = false;
		// Pairs vanilla field_1903/field_1832 with MOVE_UP/MOVE_DOWN in both directions; only the
		// Sidekick side is highlighted.
		if (field_2740 == opt.field_1903) {
			dual = SidekickKeys.MOVE_UP;
		} else if (field_2740 == opt.field_1832) {
			dual = SidekickKeys.MOVE_DOWN;
		} else if (field_2740 == SidekickKeys.MOVE_UP) {
			dual = opt.field_1903;
			highlight = true;
		} else if (field_2740 == SidekickKeys.MOVE_DOWN) {
			dual = opt.field_1832;
			highlight = true;
		}
		if (dual != null) {
			// Any overlap with a binding other than the dual ends the scan as a real conflict;
			// overlaps with the dual alone are tolerated.
			for (class_304 kb : opt.field_1839) {
				if (kb == field_2740) continue;
				if (field_2740.method_1435(kb)) {
					if (kb != dual) {
						conflicts = true;
						break;
					} else {
						conflictsWithDual = true;
					}
				}
			}
		}
		// When the only shared key is with the dual, the label is rebuilt from the binding's own
		// text.
		if (conflictsWithDual && !conflicts) {
			class_5250 t = field_2740.method_16007().method_27661();
			if (highlight) {
				t.method_27692(class_124.field_1075);
			}
			field_2739.method_25355(t);
		}
	}

}
