/*
 * Runs before vanilla pick-block, only when the local player reports creative-plus mode. If the
 * picked stack is already in the hotbar, that slot is selected. If it sits elsewhere in the
 * inventory, pickSlot handles it. If it is absent, a hotbar slot is chosen and filled from the
 * extended inventory or with the picked stack.
 */
package com.ralririo.sidekick.mixin.client.pickswap;

import com.ralririo.sidekick.Q;
import com.ralririo.sidekick.client.SidekickClient;
import com.ralririo.sidekick.client.SidekickClientPlayer;
import com.ralririo.sidekick.client.data.ClientOption;
import com.ralririo.sidekick.client.data.SidekickClientState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@OnlyIn(Dist.CLIENT)
@Mixin(Inventory.class)
public class MixinPlayerInventory {
	@Inject(at=@At("HEAD"), method="setPickedItem(Lnet/minecraft/world/item/ItemStack;)V", cancellable=true)
	public void sidekick$addPickBlock(ItemStack stack, CallbackInfo ci) {
		LocalPlayer player = Minecraft.getInstance().player;
		if (player instanceof SidekickClientPlayer scp && scp.sidekick$inCreativePlus()) {
			Inventory self = (Inventory)(Object)this;
			int slot = self.findSlotMatchingItem(stack);
			if (Inventory.isHotbarSlot(slot)) {
				self.selected = slot;
			} else if (slot == -1) {
				self.selected = self.getSuitableHotbarSlot();
				SidekickClientState state = SidekickClient.state();
				ItemStack cur = self.getItem(self.selected);
				if (!cur.isEmpty()) {
					if (ClientOption.PICK_SWAP.enabled()) {
						// With PICK_SWAP on, the displaced hotbar item is kept in the extended
						// inventory. Otherwise it is simply overwritten below.
						state.extinv().addItem(cur);
					}
				}
				boolean foundExtinv = false;
				for (int i = 0; i < state.extinv().getContainerSize(); i++) {
					ItemStack is = state.extinv().getItem(i);
					// Empty slots are skipped, and the first stack passing Q.Item.canCombine wins.
					if (!is.isEmpty() && Q.Item.canCombine(is, stack)) {
						// The extended-inventory slot is cleared, so the stack moves instead of
						// being duplicated.
						state.extinv().setItem(i, ItemStack.EMPTY);
						self.items.set(self.selected, is);
						foundExtinv = true;
						break;
					}
				}
				if (!foundExtinv) {
					self.items.set(self.selected, stack);
				}
			} else {
				// The item is in the main inventory but outside the hotbar.
				self.pickSlot(slot);
			}
		}
	}
}
