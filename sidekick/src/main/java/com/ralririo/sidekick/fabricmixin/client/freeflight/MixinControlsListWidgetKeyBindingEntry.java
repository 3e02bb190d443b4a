/*
 * When a key entry's change button is about to render, checks whether jump and MOVE_UP, or sneak
 * and MOVE_DOWN, share a key. If that paired binding is the only conflict, the button label is
 * replaced with the key's plain translated name, tinted aqua on the Sidekick side.
 */
package com.ralririo.sidekick.fabricmixin.client.freeflight;

import com.ralririo.sidekick.client.SidekickKeys;
import com.ralririo.sidekick.mixin.client.freeflight.AccessorControlsListWidget;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.controls.KeyBindsList;
import net.minecraft.network.chat.MutableComponent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyBindsList.KeyEntry.class)
@OnlyIn(Dist.CLIENT)
public class MixinControlsListWidgetKeyBindingEntry {

	// enclosing list widget, named differently depending on the mappings in use
	@Shadow(aliases={"field_2742", "f_othsuauj", "this$0"})
	@Final
	private KeyBindsList owner;

	@Shadow
	@Final
	private KeyMapping key;

	@Shadow
	@Final
	private Button changeButton;

	@Inject(at=@At(value="INVOKE", target="net/minecraft/client/gui/components/Button.render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V"), method="render")
	public void sidekick$modifyButton(GuiGraphics ctx, int index, int y, int x, int entryWidth, int entryHeight,
			int mouseX, int mouseY, boolean hovered, float tickDelta, CallbackInfo ci) {
		if (key.isUnbound()) return;
		// An entry that is currently being rebound keeps its default label.
		if (((AccessorControlsListWidget)owner).sidekick$parent().selectedKey == key) return;
		
		KeyMapping dual = null;
		Options opt = Minecraft.getInstance().options;
		boolean highlight = false;
		boolean conflicts = false;
		boolean conflictsWithDual = false;
		// Pairs vanilla keyJump/keyShift with MOVE_UP/MOVE_DOWN in both directions; only the
		// Sidekick side is highlighted.
		if (key == opt.keyJump) {
			dual = SidekickKeys.MOVE_UP;
		} else if (key == opt.keyShift) {
			dual = SidekickKeys.MOVE_DOWN;
		} else if (key == SidekickKeys.MOVE_UP) {
			dual = opt.keyJump;
			highlight = true;
		} else if (key == SidekickKeys.MOVE_DOWN) {
			dual = opt.keyShift;
			highlight = true;
		}
		if (dual != null) {
			for (KeyMapping kb : opt.keyMappings) {
				if (kb == key) continue;
				// A clash with any mapping other than the dual ends the scan at once. A clash with
				// the dual only sets a flag, and the scan goes on.
				if (key.same(kb)) {
					if (kb != dual) {
						conflicts = true;
						break;
					} else {
						conflictsWithDual = true;
					}
				}
			}
		}
		// For example, if MOVE_UP shares space only with jump, the label is replaced and made
		// aqua. If a third binding also uses space, the label is left as drawn.
		if (conflictsWithDual && !conflicts) {
			// The label is copied, so styling it does not change the mapping's own message
			// component.
			MutableComponent t = key.getTranslatedKeyMessage().copy();
			if (highlight) {
				t.withStyle(ChatFormatting.AQUA);
			}
			changeButton.setMessage(t);
		}
	}

}
